/*
 * Main-screen state pager. The page count comes from size, and getItem creates a new fragment for
 * each position it is asked for.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.actor.myandroidframework.adapter_viewpager.BaseFragmentStatePagerAdapter
import com.jaltafen.paipai_wrong_book.fragment.HomeFragment
import com.jaltafen.paipai_wrong_book.fragment.LearnFragment
import com.jaltafen.paipai_wrong_book.fragment.MineFragment
import com.jaltafen.paipai_wrong_book.fragment.WrongPaperFragment

class MainPaterAdapter(fm: FragmentManager, size: Int) :
    BaseFragmentStatePagerAdapter(fm, size) {

    override fun getItem(position: Int): Fragment {
        // Positions 0 to 2 map to Home, WrongPaper and Learn. Position 3, or any higher position,
        // gets MineFragment.
        return when (position) {
            0 -> HomeFragment()
            1 -> WrongPaperFragment()
            2 -> LearnFragment()
            else -> MineFragment()
        }
    }
}
