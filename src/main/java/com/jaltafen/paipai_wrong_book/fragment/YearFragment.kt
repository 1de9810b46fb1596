/*
 * Shows yearly statistics. A title strip and a ViewPager2 of subject pages stay in step, and each
 * new selection reloads subject detail and weak-knowledge items, while the counters and a monthly
 * line chart follow the model's yearStatistics. Title taps arrive through positionChange and move
 * the pager. In this file, only the pager's page callback updates model.selectedIndex and the
 * title highlight and triggers those reloads. The adapters are lazy and read the model's lists, so
 * the titlesSuccess and subjectsSuccess observers only redraw rows. Subjects and weak items first
 * load in onViewCreated, and grade and subject detail reload on every onResume.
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
import com.jaltafen.paipai_wrong_book.databinding.FragmentYearBinding
import com.jaltafen.paipai_wrong_book.model.YearFragmentModel

class YearFragment :
    BaseFragment2<FragmentYearBinding>() {

    private val model:YearFragmentModel by viewModels()
    private val titleAdapter by lazy {
        TitleAdapter(model.titles)
    }
    private val contentAdapter by lazy {
        ContentAdapter15(model.subjectIds, model.subjectNames, model.subjects)
    }

    private val knowledgeAdapter by lazy {
        ItemPoorKnowledgeAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleAdapter.positionChange.observe(viewLifecycleOwner) {
            // Comparing with selectedIndex leaves the pager alone when the tapped title is already
            // the shown page.
            if (model.selectedIndex != it) {
                viewBinding.viewPager2Content.setCurrentItem(it!!)
            }
        }
        viewBinding.viewPager2Content.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The check stops a repeated selection of the same page from reloading detail and
                // weak items again.
                if (model.selectedIndex != position) {
                    model.selectedIndex = position
                    viewBinding.recyclerViewTitle.smoothScrollToPosition(position)
                    titleAdapter.selectedPosition = position
                    // Every title row is redrawn so both the old and the new highlight update.
                    titleAdapter.notifyItemRangeChanged(0, model.titles.size)

                    model.getYearStatisticsSubjectDetail()

                    newPatQuestionGetWeakness()
                }
            }
        })
        viewBinding.recyclerViewTitle.adapter = titleAdapter

        viewBinding.viewPager2Content.adapter = contentAdapter

        viewBinding.recyclerViewKnowledge.apply {
            adapter = knowledgeAdapter

            addItemDecoration(BaseItemDecoration(0f, SizeUtils.dp2px(1f)))
        }

        model.yearStatistics.observe(viewLifecycleOwner) {
            // Null counts display as 0.
            viewBinding.tvAdd.text = "${it.errorStemNum ?: 0}"
            viewBinding.tvReview.text = "${it.errorStemViewNum ?: 0}"
            viewBinding.tvDrill.text = "${it.similarStemNum ?: 0}"

            // Chart labels as "year-MM" and values per month
            val list = ArrayList<String>()
            val list1 = ArrayList<Float>()
            it.hardKeyList?.forEach {
                var month = "${it?.month}"
                // Single-digit months get a leading zero, so month 3 gives the label "<year>-03".
                if (month.length == 1)
                    month = "0${month}"
                list.add("${it?.year}-${month}")
                // A null count plots as 0f, so values stay the same length as labels.
                list1.add((it?.hardKeyNum ?: 0).toFloat())
            }
            viewBinding.lineChart.setMonths(list)
            viewBinding.lineChart.setValues(list1)
            // init runs only after both setters, so the chart gets the new labels and values
            // together.
            viewBinding.lineChart.init()
        }

        model.titlesSuccess.observe(viewLifecycleOwner) {
            titleAdapter.notifyItemRangeChanged(0, model.titles.size)
        }

        model.subjectsSuccess.observe(viewLifecycleOwner) {
            contentAdapter.notifyItemRangeChanged(0, model.subjects.size)
        }

        model.getSubject()
        newPatQuestionGetWeakness()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the figures refresh when the user returns to this screen.
        model.getYearStatisticsGradeDetail()
        model.getYearStatisticsSubjectDetail()
    }

    private fun newPatQuestionGetWeakness() {
        model.newPatQuestionGetWeakness {
            // The callback replaces the weak-item list and tags it with the currently selected
            // subject id.
            knowledgeAdapter.setList(it?.list)
            knowledgeAdapter.setCurrentSubjectId(model.getCurrentSubjectId())
        }
    }

    override fun getBaseModel(): CoreModel = model


}
