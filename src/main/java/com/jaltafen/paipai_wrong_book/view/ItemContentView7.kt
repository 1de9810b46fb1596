/*
 * Draws a fixed-height white row with a title centred both ways and a thin divider across its
 * bottom edge; onMeasure sizes the divider to the row width, and onLayout places both children.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ItemContentView7(context: Context, attributeSet: AttributeSet? = null) : ViewGroup(context, attributeSet) {
    val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f))
            setTextColor(0xff404040.toInt())
        }
    }

    private val line: View by lazy {
        View(context).apply {
            setBackgroundColor(0xfff3f3f3.toInt())
        }
    }

    init {
        setBackgroundColor(0xffffffff.toInt())
        addView(title)
        addView(line)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDp(80))
        // This reads the measuredWidth that setMeasuredDimension has just set, so it must follow
        // that call; the divider spans the whole row.
        line.setLayoutParams(measuredWidth,getDp(1))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left: Int
        var top: Int
        var right: Int
        var bottom: Int
        // The title is centred both ways: an 80-pixel row with a 40-pixel title gives top (80 -
        // 40) / 2 = 20.
        top = (measuredHeight - title.measuredHeight) / 2
        bottom = top + title.measuredHeight
        left = (measuredWidth - title.measuredWidth) / 2
        right = left + title.measuredWidth
        title.layout(left, top, right, bottom)
        // The divider is pinned to the bottom edge and runs from x 0 across its measured width.
        left = 0
        bottom = measuredHeight
        top = bottom - line.measuredHeight
        right = left + line.measuredWidth
        line.layout(left, top, right, bottom)
    }

}
