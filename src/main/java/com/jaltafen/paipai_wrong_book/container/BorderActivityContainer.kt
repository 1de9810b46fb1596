/*
 * Lays out a screen by hand: a white top band with a status-bar spacer, a centered title, a back
 * arrow on the left, a switch on the right and a count over the title, then a paged content area,
 * then a function bar pinned to the bottom. onMeasure measures every child, then resizes
 * titleBackground and content from the measured heights of statusBar, title and function. onLayout
 * uses title's position as the anchor, so title must be placed before back, switch, count and
 * content.
 */
package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.common.SIZE_TITLE
import com.jaltafen.paipai_wrong_book.extension.word
import com.jaltafen.paipai_wrong_book.view.FunctionView3
import com.jaltafen.paipai_wrong_book.view.SwitchView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class BorderActivityContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Its measured height pushes the title, the white band and the content down by the same
     * amount.
     */
    val statusBar: View by lazy { View(context) }
    val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, SIZE_TITLE)
            setTextColor(Color.BLACK)
            text = ""
        }
    }
    val back: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(getDp(8 * 2), getDp(8 * 1), getDp(8 * 2), getDp(8 * 1))
            word("返回")
        }
    }
    val switch: SwitchView by lazy { SwitchView(context) }
    /**
     * Centered on the same spot as title and added after it, so it draws over it.
     */
    val count: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(15f * 2))
            setTextColor(Color.BLACK)
        }
    }
    /**
     * Spans from the top edge to getDp(24) below the title; its size is set in onMeasure.
     */
    private val titleBackground: View by lazy {
        View(context).apply {
            setBackgroundColor(Color.WHITE)
        }
    }
    val content: ViewPager2 by lazy {
        ViewPager2(context).apply {
            // ViewPager2 keeps its pages in an inner RecyclerView
            getChildAt(0).let {
                if (it is RecyclerView) {
                    it.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                }
            }
        }
    }
    val function: FunctionView3 by lazy { FunctionView3(context) }

    /**
     * addView order is drawing order, so titleBackground, added first, stays beneath the bar's
     * views.
     */
    init {
        setBackgroundColor(0xFFF0F0F0.toInt())
        addView(titleBackground)
        addView(statusBar)
        addView(back)
        addView(switch)
        addView(title)
        addView(count)
        addView(content)
        addView(function)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sets this container's own measured size from the specs, which the measuredWidth and
        // measuredHeight reads below need.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These fixed sizes must be set before measureChildren so back and switch are measured
        // with them.
        back.setLayoutParams(getDp(8 * 6), getDp(8 * 5 + 6))
        switch.setLayoutParams(getDp(52), getDp(52))
        // Measures every child, titleBackground and content with their old params; those two are
        // measured again below once their sizes can be derived.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        titleBackground.setLayoutParams(
            measuredWidth,
            statusBar.measuredHeight + title.measuredHeight + getDp(12 * 2) + getDp(12 * 2)
        ).let { measureChild(it, widthMeasureSpec, heightMeasureSpec) }
        // Content gets what remains after status bar, title, function bar and the two getDp(24)
        // gaps, e.g. 2000 − 60 − 80 − 150 − 48 − 48 = 1614 if getDp(24) is 48.
        content.setLayoutParams(
            measuredWidth,
            measuredHeight - statusBar.measuredHeight - title.measuredHeight - function.measuredHeight - getDp(
                12 * 2
            ) - getDp(12 * 2)
        ).let { measureChild(it, widthMeasureSpec, heightMeasureSpec) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        statusBar.layout(0, 0, measuredWidth, statusBar.measuredHeight)
        title.layout(
            (measuredWidth - title.measuredWidth) / 2,
            statusBar.bottom + getDp(12 * 2),
            (measuredWidth - title.measuredWidth) / 2 + title.measuredWidth,
            statusBar.bottom + getDp(12 * 2) + title.measuredHeight
        )
        // Vertically centered on the title row; if back is taller than title the offset goes
        // negative and it reaches above title.top.
        back.layout(
            getDp(8 * 4 + 6),
            title.top + (title.measuredHeight - back.measuredHeight) / 2,
            getDp(8 * 4 + 6) + back.measuredWidth,
            title.top + (title.measuredHeight - back.measuredHeight) / 2 + back.measuredHeight
        )
        switch.layout(
            measuredWidth - getDp(10 * 2) - switch.measuredWidth,
            title.top + (title.measuredHeight - switch.measuredHeight) / 2,
            measuredWidth - getDp(10 * 2),
            title.top + (title.measuredHeight - switch.measuredHeight) / 2 + switch.measuredHeight
        )
        count.layout(
            (measuredWidth - count.measuredWidth) / 2,
            title.top + (title.measuredHeight - count.measuredHeight) / 2,
            (measuredWidth - count.measuredWidth) / 2 + count.measuredWidth,
            title.top + (title.measuredHeight - count.measuredHeight) / 2 + count.measuredHeight
        )
        titleBackground.layout(
            0,
            0,
            0 + titleBackground.measuredWidth,
            0 + titleBackground.measuredHeight
        )
        // Its height in onMeasure subtracts the same pieces, so its bottom lands at measuredHeight
        // minus function's height, where the function bar starts.
        content.layout(
            (measuredWidth - content.measuredWidth) / 2,
            title.bottom + getDp(12 * 2),
            (measuredWidth - content.measuredWidth) / 2 + content.measuredWidth,
            title.bottom + getDp(12 * 2) + content.measuredHeight
        )
        function.layout(
            0,
            measuredHeight - function.measuredHeight,
            0 + function.measuredWidth,
            measuredHeight
        )
    }

}
