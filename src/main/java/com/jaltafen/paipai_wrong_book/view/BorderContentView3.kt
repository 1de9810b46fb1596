/*
 * Places one child view for each non-null region in a list, at the region's position and size,
 * with every child widened on the right by a fixed 22dp icon width. setInfo stores the list and
 * rebuilds the children in the same order. onMeasure and onLayout then walk that list again,
 * skipping nulls with a separate counter, so the n-th non-null region drives the n-th child.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.actor.myandroidframework.utils.ConfigUtils
import com.blankj.utilcode.util.LogUtils
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOralBean
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class BorderContentView3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Added to every child's width in both measure and layout, so each child reaches iconWidth
     * past the region's right edge.
     */
    private val iconWidth = getDp(22)

    /**
     * Set only by setInfo; while null, measure and layout leave the children unsized and unplaced.
     */
    private var regions1: List<NewPatOcrOralBean.MathsInfo?>? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val regions = regions1
        if (regions != null) {
            // Child views exist only for non-null regions
            var childIndex = 0
            for (region in regions) {
                if (region == null) {
                    continue
                }
                val child = getChildAt(childIndex++)
                // Region floats are truncated, e.g. width 120.7 becomes 120 plus iconWidth. This
                // runs before measureChildren so the sizes are in place when the children are
                // measured.
                setLayoutParams(child, region.width.toInt() + iconWidth, region.height.toInt())
            }
        }

        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val regions = regions1
        if (regions != null) {
            // Child views exist only for non-null regions
            var childIndex = 0
            for (region in regions) {
                if (region == null) {
                    continue
                }
                val child = getChildAt(childIndex++)
                // The right and bottom edges sum the float left and size before truncating, e.g.
                // left 10.5 and width 20.7 give a right edge of 31 plus iconWidth.
                child.layout(region.left.toInt(), region.top.toInt(), (region.left + region.width).toInt() + iconWidth, (region.top + region.height).toInt())
            }
        }
    }

    fun setInfo(regions: List<NewPatOcrOralBean.MathsInfo?>?) {
        if (ConfigUtils.IS_APP_DEBUG) {
            LogUtils.json(regions)
        }
        regions1 = regions
        // Clearing without a layout request is enough when children follow, since addView requests
        // layout itself; the check below covers the case where nothing is added.
        removeAllViewsInLayout()
        regions1?.forEach { region ->
            if (region == null) {
                return@forEach
            }
            val childView = ItemBorderView3(context, iconWidth)
            childView.setInfo(region)
            addView(childView)
        }
        // With a null or empty list no addView runs, so layout and redraw are requested here to
        // drop the removed children from screen.
        if (regions1 == null || regions1!!.isEmpty()) {
            requestLayout()
            invalidate()
        }
    }


}
