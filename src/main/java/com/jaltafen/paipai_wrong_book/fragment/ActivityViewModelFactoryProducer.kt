/*
 * Supplies, as a function value, the default ViewModel factory of the fragment's host activity;
 * calling it before the fragment is attached throws.
 */
package com.jaltafen.paipai_wrong_book.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
