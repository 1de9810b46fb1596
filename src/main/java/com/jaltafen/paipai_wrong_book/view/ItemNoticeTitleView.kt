/*
 * Measures a one-line heading as tall as the taller of its 8 by 30dp bar and its title. Both are
 * centred vertically in that height, with the bar 42dp from the left and the title 14dp after the
 * bar.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Heading above the invitations and notices of the class circle list: a short blue bar and the
 * title beside it.
 */
class ItemNoticeTitleView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val bar: View by lazy {
        View(context).apply {
            setBackgroundColor(0xFF296CD6.toInt())
        }
    }

    private val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            text = "消息通知"
        }
    }

    init {
        addView(bar)
        addView(title)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        bar.setLayoutParams(8.dp, 30.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The width is what the parent offers. The height never goes below the 30dp bar, so a
        // shorter title is centred beside it.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), maxOf(bar.measuredHeight, title.measuredHeight))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - bar.measuredHeight) / 2
        var left = 42.dp
        bar.layout(left, top, left + bar.measuredWidth, top + bar.measuredHeight)
        // Each child is centred on its own height, so the bar and the title share a middle line.
        top = (measuredHeight - title.measuredHeight) / 2
        left = bar.right + 14.dp
        title.layout(left, top, left + title.measuredWidth, top + title.measuredHeight)
    }
}
