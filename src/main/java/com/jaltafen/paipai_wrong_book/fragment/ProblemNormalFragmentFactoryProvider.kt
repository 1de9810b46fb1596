/*
 * Supplies a ViewModelProvider.Factory on demand. Each call asks ownerProducer for the current
 * owner and uses that owner's default factory if it has one; otherwise it falls back to the given
 * fragment's default factory.
 */
package com.jaltafen.paipai_wrong_book.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner

class ProblemNormalFragmentFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner, private val thisViewModels: Fragment
) : () -> Factory {
    override fun invoke(): Factory {
        return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
