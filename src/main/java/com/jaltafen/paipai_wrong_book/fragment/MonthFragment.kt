/*
 * Shows one month's study statistics: totals, a pager of per-subject pages with a tab-like title
 * strip, and a list of weak knowledge points for the selected subject. The title strip and pager
 * stay in sync through model.selectedIndex, which only onPageSelected changes. A title tap moves
 * the pager, and the page callback then updates the index, highlights and scrolls the title, and
 * reloads that subject's detail and weak points. The model's LiveData fields drive redraws, and
 * onResume refetches grade and subject statistics each time the fragment returns.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.actor.myandroidframework.widget.BaseItemDecoration
import com.blankj.utilcode.util.SizeUtils
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter15
import com.jaltafen.paipai_wrong_book.adapter.ItemPoorKnowledgeAdapter
import com.jaltafen.paipai_wrong_book.adapter.TitleAdapter
import com.jaltafen.paipai_wrong_book.base.BaseFragment2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.FragmentMonthBinding
import com.jaltafen.paipai_wrong_book.model.MonthFragmentModel

class MonthFragment : BaseFragment2<FragmentMonthBinding>() {

    private val model:MonthFragmentModel  by viewModels()

    private val titleAdapter by lazy {
        TitleAdapter(model.titles)
    }

    private val  contentAdapter by lazy {
        ContentAdapter15(model.subjectIds,model.subjectNames, model.subjects)
    }

    private val knowledgeAdapter by lazy {
        ItemPoorKnowledgeAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tvDate.text = model.getDate()

        // 标题点击后切换到对应页
        titleAdapter.positionChange.observe(viewLifecycleOwner) {
            // The check skips setCurrentItem when the tapped title is already the shown page.
            if (model.selectedIndex != it) {
                viewBinding.viewPager2Content.setCurrentItem(it)
            }
        }
        //设置学科
        viewBinding.viewPager2Content.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // This guard keeps a reselect of the same page from reloading the subject detail
                // and weak points a second time.
                if (model.selectedIndex != position) {
                    model.selectedIndex = position
                    viewBinding.recyclerViewTitle.smoothScrollToPosition(position)
                    titleAdapter.selectedPosition = position
                    // Every title is rebound, not just the new one, so the old selection loses its
                    // highlight.
                    titleAdapter.notifyItemRangeChanged(0, model.titles.size)

                    // 重新获取
                    model.getMonthStatisticsSubjectDetail()
                    newPatQuestionGetWeakness()
                }

            }
        })
        viewBinding.recyclerViewTitle.adapter = titleAdapter
        viewBinding.viewPager2Content.adapter = contentAdapter
        viewBinding.recyclerViewKnowledge.adapter = knowledgeAdapter
        viewBinding.recyclerViewKnowledge.addItemDecoration(BaseItemDecoration(0F, SizeUtils.dp2px(1f)))


        // 总统计
        model.monthStatisticsDetail.observe(viewLifecycleOwner) {
            // Each missing count is shown as 0 rather than as an empty label.
            viewBinding.tvEffortsDes.text = (it.hardKeyNum ?: 0).toString()
            viewBinding.tvAdd.text = (it.errorStemNum ?: 0).toString()
            viewBinding.tvReview.text = (it.errorStemViewNum ?: 0).toString()
            viewBinding.tvDrill.text = (it.similarStemNum ?: 0).toString()
        }

        model.titlesSuccess.observe(viewLifecycleOwner) {
            titleAdapter.notifyItemRangeChanged(0, model.titles.size)
        }

        model.subjectsSuccess.observe(viewLifecycleOwner) {
            // Only the selected page is rebound when subject data arrives.
            contentAdapter.notifyItemChanged(model.selectedIndex)
        }

        viewBinding.tvLastMonth.setOnClickListener {
            vibrator()
            model.lastMonth()
            // The date label is read back from the model after the month shift, so it shows the
            // model's current month.
            viewBinding.tvDate.text = model.getDate()
        }

        viewBinding.tvNextMonth.setOnClickListener {
            vibrator()
            model.nextMonth()
            viewBinding.tvDate.text = model.getDate()
        }

        // Subjects and weak points are requested once per created view, while the statistics are
        // requested in onResume.
        model.getSubject()
        newPatQuestionGetWeakness()
    }


    /**
     * The list is set before the subject id, and a null result gives the adapter a null list.
     */
    private fun newPatQuestionGetWeakness() {
        model.newPatQuestionGetWeakness {
            knowledgeAdapter.setList(it?.list)
            knowledgeAdapter.setCurrentSubjectId(model.getCurrentSubjectId())
        }
    }

    override fun getBaseModel(): CoreModel = model

    override fun onResume() {
        super.onResume()
        model.getMonthStatisticsGradeDetail()
        model.getMonthStatisticsSubjectDetail()
    }

}
