/*
 * Draws a white row 98.dp tall with a bold black label on the left, and a gray value text and a
 * gray arrow on the right. onMeasure fixes the row height and the arrow's size, then measures both
 * texts at their wrapped size. onLayout places the label from the left edge, the arrow from the
 * right edge, and finally the value text against the arrow. The value text therefore depends on
 * the arrow being laid out first within the same pass.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemContentView14(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
        }
    }
    /**
     * Public so the owner can set the value text. Unlike the arrow it gets no fixed layout size,
     * so its width follows its text.
     */
    val content: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f.dp)
            setTextColor(0xff666666.toInt())
        }
    }
    private val arrow: View by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.icon_arrow_right_gray)
        }
    }

    private val paint: Paint by lazy {
        Paint().apply {
            this.isAntiAlias = true
            this.isDither = true
            this.color = 0xfff3f3f3.toInt()
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(des)
        addView(content)
        addView(arrow)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 98.dp)
        arrow.setLayoutParams(12.dp, 20.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        des.apply {
            val top = (this@ItemContentView14.measuredHeight - measuredHeight) / 2

            val bottom = top + measuredHeight
            val left = 30.dp
            val right = left + measuredWidth
            des.layout(left, top, right, bottom)
        }

        arrow.apply {
            // The extra 1.dp moves the arrow just below true centre.
            val top = (this@ItemContentView14.measuredHeight - measuredHeight) / 2 + 1.dp

            val bottom = top + measuredHeight

            val right = this@ItemContentView14.measuredWidth - 32.dp
            val left = right - measuredWidth
            arrow.layout(left, top, right, bottom)
        }
        // The right edge sits 20.dp left of the arrow, which is W - 64.dp for a row W px wide, and
        // the text grows leftward from there as it widens.
        content.apply {
            val top = (this@ItemContentView14.measuredHeight - measuredHeight) / 2

            val bottom = top + measuredHeight
            val right = arrow.left - 20.dp
            val left = right - measuredWidth
            content.layout(left, top, right, bottom)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        val w = measuredHeight
    }

}
