/*
 * Function object that always returns the fragment it was built with.
 */
package com.jaltafen.paipai_wrong_book.fragment

import androidx.fragment.app.Fragment

class ProblemNormalFragmentFragmentProvider(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
