/*
 * Draws a white row 98.dp tall with a bold black label at the left and a gray right-arrow icon
 * near the right edge. onMeasure fixes the row height and the arrow's size before measuring the
 * children. onLayout then places each child from its measured size and centres both vertically.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemContentView12(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
        }
    }

    private val arrow: View by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.icon_arrow_right_gray)
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(des)
        addView(arrow)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec through getDefaultSize, while the height is always 98.dp
        // whatever heightMeasureSpec says.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 98.dp)
        arrow.setLayoutParams(12.dp, 20.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        des.apply {
            // Centres the label vertically: with a 196 px row and a 40 px text height, top is 78
            // and bottom 118, and integer division drops any odd pixel.
            val top = (this@ItemContentView12.measuredHeight - measuredHeight) / 2

            val bottom = top + measuredHeight
            val left = 30.dp
            val right = left + measuredWidth
            des.layout(left, top, right, bottom)
        }

        arrow.apply {
            val top = (this@ItemContentView12.measuredHeight - measuredHeight) / 2 + 1.dp

            val bottom = top + measuredHeight

            val right = this@ItemContentView12.measuredWidth - 32.dp
            val left = right - measuredWidth
            arrow.layout(left, top, right, bottom)
        }
    }

}
