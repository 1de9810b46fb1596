package com.jaltafen.paipai_wrong_book.fragment

import androidx.fragment.app.Fragment

/**
 * Returns the given fragment itself, for use as an owner-producing function.
 */
class FragmentSelfProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
