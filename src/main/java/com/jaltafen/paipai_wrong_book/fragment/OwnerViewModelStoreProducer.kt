/*
 * Supplies the ViewModelStore of the owner that ownerProducer returns on each call; the cast
 * throws if that owner is not a ViewModelStoreOwner.
 */
package com.jaltafen.paipai_wrong_book.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(
    private val ownerProducer: () -> Any
): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = ownerProducer()
        return (owner as ViewModelStoreOwner).viewModelStore
    }
}
