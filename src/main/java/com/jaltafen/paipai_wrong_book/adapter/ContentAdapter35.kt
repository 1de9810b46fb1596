/*
 * A base ViewPager2 adapter in which each position's item id is the hash code of a fragment from
 * createFragment.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class ContentAdapter35(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemId(position: Int) = createFragment(position).hashCode().toLong()
}
