/*
 * Marks one region as right or wrong. setInfo picks one of two translucent fills for a plain
 * background View and loads a correct or wrong drawable into an icon with Glide, based on
 * MathsInfo.isRight(). The icon takes a square in the top-right corner, its side set by the
 * iconWidth constructor argument, and the background fills the width to its left.
 */
package com.jaltafen.paipai_wrong_book.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOralBean
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

@SuppressLint("ViewConstructor")
class ItemBorderView3(context: Context, private val iconWidth: Int, attrs: AttributeSet? = null
) : ViewGroup(context, attrs)  {
    /**
     * Last MathsInfo given to setInfo; update re-applies it.
     */
    var region: NewPatOcrOralBean.MathsInfo? = null

    fun setInfo(content: NewPatOcrOralBean.MathsInfo) {
        region = content
        if (content.isRight()) {
            viewRegion.setBackgroundColor(0x4D16FF59);
            // Glide.with(this) ties the load to this view's context. The loaded drawable replaces
            // any icon from an earlier call.
            Glide.with(this)
                .load(R.drawable.ic_core_correct)
                .into(iv)
        } else {
            viewRegion.setBackgroundColor(0x4DFF0000);
            Glide.with(this)
                .load(R.drawable.ic_core_wrong)
                .into(iv)
        }
    }

    fun update() {
        region?.let {
            setInfo(it)
        }
    }
    // 区域背景
    private val viewRegion: View by lazy { View(context) }
    // 对错 Icon
    private val iv: AppCompatImageView by lazy { AppCompatImageView(context).apply {
        adjustViewBounds = true
    } }

    init {
        addView(viewRegion)
        addView(iv)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewRegion.setLayoutParams(measuredWidth, LayoutParams.MATCH_PARENT)
        // measureChildren turns these fixed sizes into exact specs, so iv.measuredHeight equals
        // iconWidth.
        iv.setLayoutParams(measuredWidth, iconWidth)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 对错 Icon
        val ivTop = 0.getDp()
        val ivBottom = ivTop + iv.measuredHeight
        val ivRight = measuredWidth
        // The icon's measured height serves as both its sides: with width 300 and iconWidth 40, it
        // spans 260 to 300 horizontally and 0 to 40 vertically.
        val ivLeft = measuredWidth - iv.measuredHeight
        iv.layout(ivLeft, ivTop, ivRight, ivBottom)
        // 区域背景
        val viewTop = 0.getDp()
        val viewBottom = measuredHeight
        // iv.width was set by the layout call above, so the background ends where the icon begins,
        // at 260 in the example, and takes the full height.
        val viewRight = measuredWidth - iv.width
        val viewLeft = 0
        viewRegion.layout(viewLeft, viewTop, viewRight, viewBottom)
    }
}
