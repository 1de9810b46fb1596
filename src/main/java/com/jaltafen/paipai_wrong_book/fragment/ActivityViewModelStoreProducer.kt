/*
 * Supplies, as a function value, the host activity's ViewModelStore; requireActivity throws if the
 * fragment is not attached.
 */
package com.jaltafen.paipai_wrong_book.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
): () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
