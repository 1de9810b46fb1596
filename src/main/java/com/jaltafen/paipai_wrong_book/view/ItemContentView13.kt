/*
 * Draws a white row 152.dp tall with a bold label on the left, and an 88.dp square image and a
 * gray arrow on the right. onMeasure sets the row height and gives the image and arrow fixed
 * layout sizes before measureChildren, so their measured sizes match those values. onLayout places
 * the label from the left and the arrow from the right. It then places the image relative to the
 * arrow, so the arrow must be laid out first.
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemContentView13(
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
     * Public so the owner can supply the picture shown beside the arrow.
     */
    val content: AppCompatImageView by lazy {
        AppCompatImageView(context)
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
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), 152.dp)
        content.setLayoutParams(88.dp, 88.dp)
        arrow.setLayoutParams(12.dp, 20.dp)
        // Children are measured against the parent's own specs, so the label's wrap-content size
        // is bounded by them and not by the fixed 152.dp height.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        des.apply {
            val top = (this@ItemContentView13.measuredHeight - measuredHeight) / 2

            val bottom = top + measuredHeight
            val left = 30.dp
            val right = left + measuredWidth
            des.layout(left, top, right, bottom)
        }

        arrow.apply {
            val top = (this@ItemContentView13.measuredHeight - measuredHeight) / 2  + 1.dp

            val bottom = top + measuredHeight

            val right = this@ItemContentView13.measuredWidth - 32.dp
            val left = right - measuredWidth
            arrow.layout(left, top, right, bottom)
        }
        content.apply {
            val top = (this@ItemContentView13.measuredHeight - measuredHeight) / 2

            val bottom = top + measuredHeight
            // Reads arrow.left, set just above in this same pass. For a row W px wide the arrow
            // ends at W - 32.dp and starts at W - 44.dp, so the image spans W - 152.dp to W -
            // 64.dp.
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
