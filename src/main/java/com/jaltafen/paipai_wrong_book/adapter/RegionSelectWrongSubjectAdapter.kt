/*
 * Feeds a fragment state pager with one RegionSelectWrongSubjectFragment per Paper5 entry. The
 * page count is fixed at construction from paths.size, and every page receives its position, its
 * entry and the shared mode.
 */
package com.jaltafen.paipai_wrong_book.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.actor.myandroidframework.adapter_viewpager.BaseFragmentStatePagerAdapter
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.fragment.RegionSelectWrongSubjectFragment

import java.util.ArrayList

class RegionSelectWrongSubjectAdapter(fm: FragmentManager, private val paths: ArrayList<Paper5>, private val mode: Int) : BaseFragmentStatePagerAdapter(fm, paths.size) {

    override fun getItem(position: Int): Fragment {
        return RegionSelectWrongSubjectFragment.newInstance(position, paths[position], mode)
    }
}
