/*
 * Lays out an ItemBorderView2 for each OCR-cut region of one page at the region's float position,
 * truncated to whole pixels. Taps select and number the regions, and edit taps and region taps go
 * to callbacks. Unlike BorderContentView, this view redraws the affected children itself through
 * update instead of relying on a refresh callback.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.actor.myandroidframework.utils.ConfigUtils
import com.blankj.utilcode.util.LogUtils
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.welvalor.wrongbook.core.extension.blockQuickClicks
import com.xulin.extension.setLayoutParams

/**
 * Children match the non-null entries of regions1 in order, since setInfo adds no child for a null
 * region. Numbering here counts only this view's regions.
 */
class BorderContentView2(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private var regions1: ArrayList<NewPatOcrCutQuestionBean.Region?>? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // childIndex advances only for non-null regions, which keeps it in step with the children
        // setInfo created.
        var childIndex = 0
        regions1?.forEachIndexed { index, region ->
            region?.apply {
                getChildAt(childIndex++).setLayoutParams(width.toInt(), height.toInt())
            }
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var childIndex = 0
        regions1?.forEachIndexed { index, border ->
            border?.apply {
                val child = getChildAt(childIndex++)
                child.layout(
                    left.toInt(),
                    top.toInt(),
                    (left + width).toInt(),
                    (top + height).toInt()
                )
            }
        }
    }

    fun setInfo(
        regions: ArrayList<NewPatOcrCutQuestionBean.Region?>?,
        regionEditClickListener: (NewPatOcrCutQuestionBean.Region) -> Unit,
        regionClickListener: (ItemBorderView2) -> Unit = { },
    ) {
        if (ConfigUtils.IS_APP_DEBUG) {
            LogUtils.json(regions)
        }
        regions1 = regions
        removeAllViewsInLayout()
        regions1?.forEach { region ->
            region?.apply {
                ItemBorderView2(context).also { itemView ->
                    itemView.setInfo(this)
                    itemView.setOnClickListener {
                        if (blockQuickClicks()) return@setOnClickListener
                        itemView.region?.apply {
                            if (isSelected) {
                                isSelected = false  // 反选
                                // 后面的需要依次递减
                                val curIndex = index
                                // Looks up children by each entry's position in regions1 and
                                // lowers the number of every selected one above the cleared
                                // number, calling update so each redraws. For example, clearing 1
                                // out of 1, 2, 3 leaves 1, 2.
                                regions1?.forEachIndexed { i, r, ->
                                    getChildAt(i)?.let { child ->
                                        val cr = (child as ItemBorderView2).region
                                        if (cr != null && cr.isSelected && cr.index > curIndex) {
                                            cr.index -= 1
                                            child.update()
                                        }
                                    }
                                }
                                index = 0
                            } else {
                                // Counts the regions already selected before this one is marked,
                                // so with two already selected it gets 2.
                                index = 0
                                regions1?.forEach {
                                    if (it != null && it.isSelected) {
                                        index += 1
                                    }
                                }
                                isSelected = true // 选中
                            }
                            (it as ItemBorderView2).update()
                            regionClickListener(it)
                        }
                    }
                    itemView.ivEdit.setOnClickListener {
                        itemView.region?.apply {
                            regionEditClickListener(this)
                        }
                    }
                    addView(itemView)
                }
            }
        }
        // With no regions, addView never runs and so never requests a layout. This call requests
        // it here, so the old children disappear from the screen.
        if (regions1.isNullOrEmpty()) {
            requestLayout()
            invalidate()
        }
    }


}
