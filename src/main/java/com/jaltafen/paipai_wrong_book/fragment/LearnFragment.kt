package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View
import com.jaltafen.paipai_wrong_book.adapter.LearnFragmentPagerAdapter
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.FragmentLearnBinding

/**
 * 学习 tab: the pages "练习" and "英语" of LearnFragmentPagerAdapter, switched by swiping.
 */
class LearnFragment : BaseFragment2<FragmentLearnBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pages are children of this fragment, so they live and die with it.
        viewBinding.viewPager.adapter = LearnFragmentPagerAdapter(childFragmentManager)
    }

    /**
     * The pages load their own data; this fragment has no CoreModel.
     */
    override fun getBaseModel(): CoreModel? = null
}
