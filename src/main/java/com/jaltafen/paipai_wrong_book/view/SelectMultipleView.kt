/*
 * Stacks a bold title, a wrapping chip list and a blue rounded button in one column with fixed dp
 * gaps. onMeasure fixes the list and button sizes, measures all three children and adds their
 * heights to the gaps. onLayout then places the children top to bottom from those measured sizes,
 * so it depends on a measure pass having run first. The width comes from the parent's spec, and
 * the height is always exactly the stacked content.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * White drop-down panel for picking several entries: a title, the chip list content (at most
 * 600dp high) and a 确定 button centred under it.
 */
class SelectMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
        }
    }
    val content: RecyclerView by lazy {
        RecyclerView(context).apply {
            layoutManager = FlexboxLayoutManager(context)
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }
    val sure: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xFF296CD6.toInt(), 40f.dp)
            text = "确定"
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(title)
        addView(content)
        addView(sure)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The list is the panel width less a 40dp left inset and a 10dp right inset; a 750dp-wide
        // panel gives a 700dp list.
        content.setLayoutParams(width - 40.dp - 10.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The button is 580dp by 80dp whatever the panel width, so measureChild below measures it
        // at exactly that size.
        sure.setLayoutParams(580.dp, 80.dp)
        measureChild(title, widthMeasureSpec, heightMeasureSpec)
        measureChild(sure, widthMeasureSpec, heightMeasureSpec)
        // The list is measured with its own specs instead of measureChild, so its width is exact
        // and its height stops at 600dp however many chips it holds.
        content.measure(
            MeasureSpec.makeMeasureSpec(width - 40.dp - 10.dp, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(600.dp, MeasureSpec.AT_MOST)
        )
        // For example, a 40dp title and a 200dp list give 30 + 40 + 20 + 200 + 30 + 80 + 30 =
        // 430dp.
        setMeasuredDimension(
            width,
            30.dp + title.measuredHeight + 20.dp + content.measuredHeight + 30.dp + sure.measuredHeight + 30.dp
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 30.dp
        title.layout(40.dp, top, 40.dp + title.measuredWidth, top + title.measuredHeight)
        // Each top is read from the bottom that the previous layout call just set, so title, list
        // and button must be placed in this order.
        top = title.bottom + 20.dp
        content.layout(40.dp, top, 40.dp + content.measuredWidth, top + content.measuredHeight)
        top = content.bottom + 30.dp
        // Centres the button; a 750dp panel and the 580dp button give a left edge of 85dp.
        val left = (measuredWidth - sure.measuredWidth) / 2
        sure.layout(left, top, left + sure.measuredWidth, top + sure.measuredHeight)
    }
}
