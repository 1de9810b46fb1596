/*
 * Hosts a two-tab pager whose first page is PaperFragment and second is ProblemFragment2, with one
 * delete toggle icon shared by both pages. The icon's selected state is written into showClose of
 * both activity-scoped models, and each model's showClose in turn sets the icon's image, so either
 * page can also change it. Switching tabs turns the toggle off. A caller sets showPaper and
 * paperSubject before the fragment resumes, and onResume applies them once and returns to the
 * first tab.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.actor.myandroidframework.adapter_viewpager.BaseFragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.FragmentWrongPaperBinding
import com.jaltafen.paipai_wrong_book.model.PaperFragmentModel
import com.jaltafen.paipai_wrong_book.model.ProblemFragmentModel

class WrongPaperFragment : BaseFragment2<FragmentWrongPaperBinding>()
{
    var showPaper = false
    private val problemModel: ProblemFragmentModel by activityViewModels()
    private val paperModel: PaperFragmentModel by activityViewModels()
    var paperSubject=""

    override fun getBaseModel(): CoreModel
        = problemModel

    private val titles = arrayOf("试卷", "错题卷")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.viewPager.adapter=object :BaseFragmentPagerAdapter(childFragmentManager,titles)
        {
            override fun getItem(position: Int): Fragment {
                if (position == 0) return PaperFragment()
                return ProblemFragment2()
            }

        }
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // This runs on every tab change, so delete mode left on in one page never carries over
            // to the other.
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewBinding.ivDelete.isSelected = false
                paperModel.showClose.value=false
                problemModel.showClose.value=false
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        )

        // Both models get the new state, so both pages enter or leave delete mode together.
        viewBinding.ivDelete.setOnClickListener { v ->
            v.isSelected = !v.isSelected
            paperModel.showClose.value=v.isSelected
            problemModel.showClose.value=v.isSelected
        }

        // Both observers drive the same icon, so the model that changed last decides the image:
        // true shows the close icon, anything else the gray delete icon.
        paperModel.showClose.observe(viewLifecycleOwner)
        {
           viewBinding.ivDelete.isSelected=it
            if (it==true)
            {
                viewBinding.ivDelete.setImageResource(R.drawable.icon_close_black)
            }else{
                viewBinding.ivDelete.setImageResource(R.drawable.icon_delete_gray2)
            }
        }

        problemModel.showClose.observe(viewLifecycleOwner)
        {
            viewBinding.ivDelete.isSelected=it
            if (it==true)
            {
                viewBinding.ivDelete.setImageResource(R.drawable.icon_close_black)
            }else{
                viewBinding.ivDelete.setImageResource(R.drawable.icon_delete_gray2)
            }
        }
    }

    fun go2PaperFragment(isJump2CtjFragment: Boolean)
    {
        // Index 1 is the second title, the wrong-problem page.
        viewBinding.viewPager.currentItem= if (isJump2CtjFragment) 1 else 0
    }

    override fun onResume() {
        super.onResume()
        if (showPaper)
        {
            // The flag is cleared first so each request is applied only once.
            showPaper=false
            if (paperSubject.isNotEmpty())
            {
                problemModel.subjectId.clear()
                // "all" leaves subjectId empty, and any other subject becomes its only entry.
                if (paperSubject!="all") problemModel.subjectId.add(paperSubject)
                problemModel.refreshSelectedSubject=true
                paperSubject=""
            }
            viewBinding.tabLayout.getTabAt(0)?.select()
        }
        viewBinding.tabLayout.selectedTabPosition
    }
}
