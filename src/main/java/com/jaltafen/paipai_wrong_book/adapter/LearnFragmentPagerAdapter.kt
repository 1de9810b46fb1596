/*
 * Two-page pager for the learn screen: page 0 is practice and page 1 is English.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.actor.myandroidframework.adapter_viewpager.BaseFragmentPagerAdapter
import com.jaltafen.paipai_wrong_book.fragment.LearnEnglishFragment
import com.jaltafen.paipai_wrong_book.fragment.LearnPracticeFragment

/**
 * The 2 is the page count given to the base adapter.
 */
class LearnFragmentPagerAdapter(fm: FragmentManager) : BaseFragmentPagerAdapter(fm, 2) {

    override fun getItem(position: Int): Fragment {
        // Every position other than 0 gets the English fragment and the "英语" title.
        if (position == 0)
            return LearnPracticeFragment.newInstance(position)
        else
            return LearnEnglishFragment.newInstance(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        if (position == 0)
            return "练习"
        else
            return "英语"
    }
}
