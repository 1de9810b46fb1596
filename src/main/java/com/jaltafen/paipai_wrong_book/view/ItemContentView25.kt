/*
 * Lays out a 52dp-high row with a dot and a label on the left, and an arrow, a fixed unit label
 * and a count on the right. onMeasure fixes the dot and arrow sizes through layout params before
 * it measures all children with the parent's specs. onLayout centres every child vertically. It
 * places the left group along a running right edge and the right group along a running left edge,
 * so each placement depends on the one before it.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Row with a dot, a label, a question count and an arrow.
 */
class ItemContentView25(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {


    val circle: CircleView by lazy {
        CircleView(context)
    }
    val des : AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            // Unit 0 is pixels, so the size already converted by dp is applied unchanged.
            setTextSize(0, 24f.dp)
            setTextColor(-16777216)
        }
    }

    val count : AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(0, 24f.dp)
            setTextColor(0xff296CD6.toInt())
        }
    }


    private val countDes : AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(0, 24f.dp)
            setTextColor(0xff666666.toInt())
            text = "题"
        }
    }

    private val arrow : AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_right_black)
        }
    }


    init {
        addView(circle)
        addView(des)
        addView(count)
        addView(countDes)
        addView(arrow)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),  52.dp
        )
        circle.setLayoutParams(20.dp, 20.dp)
        arrow.setLayoutParams(10.dp, 18.dp)

        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        var top = (measuredHeight - circle.measuredHeight) / 2
        var bottom = top + circle.measuredHeight
        var left = 38.dp
        var right = left + circle.measuredWidth
        circle.layout(left, top, right, bottom)


        top = (measuredHeight - des.measuredHeight) / 2
        bottom = top + des.measuredHeight
        // The label starts 14dp after the dot's right edge.
        left = right + 14.dp
        right = left + des.measuredWidth
        des.layout(left, top, right, bottom)


        top = (measuredHeight - arrow.measuredHeight) / 2
        bottom = top + arrow.measuredHeight
        right = measuredWidth - 32.dp
        left = right - arrow.measuredWidth
        arrow.layout(left, top, right, bottom)


        // From here on, the previous view's left edge becomes this view's right bound, so the
        // right-hand views must be laid out in this order.
        top = (measuredHeight - countDes.measuredHeight) / 2
        bottom = top + countDes.measuredHeight
        right = left - 16.dp
        left = right  - countDes.measuredWidth
        countDes.layout(left, top, right, bottom)

        top = (measuredHeight - count.measuredHeight) / 2
        bottom = top + count.measuredHeight
        // Example at one pixel per dp with a width of 400: the arrow spans 358 to 368 and countDes
        // ends at 342. If countDes is 24 wide, the count ends at 294.
        right = left - 24.dp
        left = right  - count.measuredWidth
        count.layout(left, top, right, bottom)
    }
}
