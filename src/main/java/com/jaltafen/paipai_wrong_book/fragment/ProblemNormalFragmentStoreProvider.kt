/*
 * Yields a ViewModelStore by calling ownerProducer on every invocation, so the store belongs to
 * whatever owner it returns at that moment.
 */
package com.jaltafen.paipai_wrong_book.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ProblemNormalFragmentStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
