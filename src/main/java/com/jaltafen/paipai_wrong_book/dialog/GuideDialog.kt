/*
 * Shows a full-screen pager of three guide pages with a row of dots beneath it. GuideAdapter
 * receives the page list, a callback that moves the pager to the index it passes, and a finish
 * callback. The pager's page-change callback tells IndicatorAdapter which dot to mark. The dot
 * count is read from pages, so adding a page also adds a dot.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.GuideAdapter
import com.jaltafen.paipai_wrong_book.adapter.IndicatorAdapter
import com.jaltafen.paipai_wrong_book.bean.MineItem
import com.jaltafen.paipai_wrong_book.databinding.DialogGuideBinding

/**
 * The first-launch guide: pages with next and skip, and dots under them. Skip, or next on the last
 * page, closes it and runs onComplete; back does not dismiss it.
 */
class GuideDialog(private val onComplete: () -> Unit) : MyBaseDialogFragment(MATCH_PARENT, MATCH_PARENT) {

    /**
     * Inflated on first use. view() hands its root to the base class's onCreateView, so the
     * binding exists before onViewCreated runs.
     */
    private val viewBinding by lazy { DialogGuideBinding.inflate(layoutInflater) }

    private val pages = arrayListOf(
        MineItem(0, R.drawable.icon_camera_blue, "拍照录入错题，自动擦除笔迹"),
        MineItem(1, R.drawable.ic_core_folder, "错题自动归类，按科目、来源和掌握程度整理"),
        MineItem(2, R.drawable.ic_mine_print, "选题组卷，导出和打印复习卷"),
    )

    /**
     * count comes from pages.size, so there is one dot per page. selectedIndex is set later by the
     * page-change callback.
     */
    private val indicatorAdapter by lazy { IndicatorAdapter(selectColor = 0xFF296CD6.toInt()).apply { count = pages.size } }

    override fun view(): View = viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set in onViewCreated, so the guide ends only through the adapter's finish callback.
        isCancelable = false
        // The second argument jumps the pager to whatever index the adapter passes; the trailing
        // lambda is the finish path.
        viewBinding.viewPager2.adapter = GuideAdapter(pages, { viewBinding.viewPager2.currentItem = it }) {
            dismiss()
            // onComplete runs after dismiss, so whatever it opens appears while the guide is
            // already closing.
            onComplete()
        }
        viewBinding.recyclerViewIndicator.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        viewBinding.recyclerViewIndicator.adapter = indicatorAdapter
        viewBinding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicatorAdapter.selectedIndex = position
                // Every dot is rebound, because both the previously marked dot and the new one
                // change.
                indicatorAdapter.notifyDataSetChanged()
            }
        })
    }
}
