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
 * Question card of the AI answer page: the date on the left and the wrong (dccs) and right (ddcs)
 * counts on the right of the top row, then the question, either as HTML text or, for a recognised
 * photo, as problem. Only the visible one of the two takes space.
 */
class ProblemView3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val date: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF999999.toInt())
        }
    }
    val dccs: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFFFF5B5B.toInt())
        }
    }
    val ddcs: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF296CD6.toInt())
        }
    }
    val text: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF333333.toInt())
        }
    }
    val problem: ProblemContentView by lazy {
        ProblemContentView(context).apply {
            visibility = View.GONE
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(date)
        addView(dccs)
        addView(ddcs)
        addView(text)
        addView(problem)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        text.setLayoutParams(width - 46.dp - 46.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        problem.setLayoutParams(width - 46.dp - 46.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var height = 30.dp + date.measuredHeight + 24.dp
        if (text.visibility != View.GONE) height += text.measuredHeight
        if (problem.visibility != View.GONE) height += problem.measuredHeight
        setMeasuredDimension(width, height + 30.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 30.dp
        date.layout(46.dp, top, 46.dp + date.measuredWidth, top + date.measuredHeight)
        // The counts are centred on the date row and placed right to left, 24dp apart.
        top = date.top + (date.measuredHeight - ddcs.measuredHeight) / 2
        var right = measuredWidth - 46.dp
        ddcs.layout(right - ddcs.measuredWidth, top, right, top + ddcs.measuredHeight)
        top = date.top + (date.measuredHeight - dccs.measuredHeight) / 2
        right = ddcs.left - 24.dp
        dccs.layout(right - dccs.measuredWidth, top, right, top + dccs.measuredHeight)

        top = date.bottom + 24.dp
        if (text.visibility != View.GONE) {
            text.layout(46.dp, top, 46.dp + text.measuredWidth, top + text.measuredHeight)
            top = text.bottom
        }
        if (problem.visibility != View.GONE) {
            problem.layout(46.dp, top, 46.dp + problem.measuredWidth, top + problem.measuredHeight)
        }
    }
}
