package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * White drop-down panel: a title, then content, a list that wraps its chips into rows (callers set
 * its adapter). The list is at most 600dp high and scrolls beyond that.
 */
class SelectSingleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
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

    init {
        setBackgroundColor(Color.WHITE)
        addView(title)
        addView(content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        content.setLayoutParams(width - 40.dp - 10.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChild(title, widthMeasureSpec, heightMeasureSpec)
        content.measure(
            MeasureSpec.makeMeasureSpec(width - 40.dp - 10.dp, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(600.dp, MeasureSpec.AT_MOST)
        )
        setMeasuredDimension(width, 30.dp + title.measuredHeight + 20.dp + content.measuredHeight + 30.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 30.dp
        title.layout(40.dp, top, 40.dp + title.measuredWidth, top + title.measuredHeight)
        top = title.bottom + 20.dp
        // The chips carry a 30dp end margin, so the list starts at 40dp and ends 10dp from the
        // right edge.
        content.layout(40.dp, top, 40.dp + content.measuredWidth, top + content.measuredHeight)
    }
}
