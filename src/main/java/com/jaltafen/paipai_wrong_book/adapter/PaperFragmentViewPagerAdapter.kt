/*
 * Serves two pages to a pager: position 0 is a PaperPaperFragment titled "试卷", and any other
 * position is a PaperWrongPaperFragment titled "错题卷". The constructor passes 2 to
 * BaseFragmentPagerAdapter.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.actor.myandroidframework.adapter_viewpager.BaseFragmentPagerAdapter
import com.jaltafen.paipai_wrong_book.fragment.PaperPaperFragment
import com.jaltafen.paipai_wrong_book.fragment.PaperWrongPaperFragment

class PaperFragmentViewPagerAdapter(fm: FragmentManager) : BaseFragmentPagerAdapter(fm,2) {
    override fun getItem(position: Int): Fragment {
        // The position is handed to newInstance, and every position other than 0 falls to the
        // wrong-paper fragment.
        return if(position==0) PaperPaperFragment.newInstance(position) else PaperWrongPaperFragment.newInstance(position)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if(position==0) "试卷" else "错题卷"
    }

}
