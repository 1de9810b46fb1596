/*
 * Builds one printable page from two PaperQuestionView halves, each with its own star view, plus a
 * page label centred near the bottom. The page size comes from paperWidth and paperHeight when
 * they are positive and from the parent's spec otherwise; both setters request a new layout.
 * onMeasure measures the label first and splits the remaining height between the halves. onLayout
 * stacks the halves. dispatchDraw then paints the dashed cut line at the seam, after the children.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.bean.VipPaper
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * One page of the VIP print layout holding two questions, one in each half with a dashed cut line
 * between them, exactly paperWidth x paperHeight pixels, with the page number at the bottom. A
 * missing second question leaves the lower half blank.
 */
class PaperMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /**
     * Zero means unset, and onMeasure then falls back to the parent's spec.
     */
    var paperWidth = 0
        set(value) {
            field = value
            requestLayout()
        }
    var paperHeight = 0
        set(value) {
            field = value
            requestLayout()
        }

    private val star by lazy(PaperMultipleViewStar(context))
    private val star2 by lazy(PaperMultipleViewStar2(context))
    private val question by lazy { PaperQuestionView(context, star) }
    private val question2 by lazy { PaperQuestionView(context, star2) }
    private val page by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f.dp)
            setTextColor(0xFF666666.toInt())
        }
    }
    private val cutPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1f.dp
            pathEffect = DashPathEffect(floatArrayOf(8f.dp, 8f.dp), 0f)
            color = 0xFF999999.toInt()
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(question)
        addView(question2)
        addView(page)
    }

    fun setInfo(content: VipPaper.Content, content2: VipPaper.Content?) {
        question.setInfo(content)
        if (content2 == null) {
            // INVISIBLE rather than GONE keeps the lower half measured and laid out, so it still
            // takes its space.
            question2.visibility = View.INVISIBLE
        } else {
            question2.visibility = View.VISIBLE
            question2.setInfo(content2)
        }
        // The page number is taken from the first content only.
        page.text = "第${content.page}页"
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (paperWidth > 0) paperWidth else getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = if (paperHeight > 0) paperHeight else getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        measureChild(page, widthMeasureSpec, heightMeasureSpec)
        // A 1000px page with a 30px label and 20dp = 40px gives half = (1000 - 30 - 40) / 2 = 465.
        val half = (height - page.measuredHeight - 20.dp) / 2
        measureChild(question.setLayoutParams(width, half), widthMeasureSpec, heightMeasureSpec)
        measureChild(question2.setLayoutParams(width, half), widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        question.layout(0, 0, question.measuredWidth, question.measuredHeight)
        // The second half starts at the first half's bottom edge.
        question2.layout(0, question.bottom, question2.measuredWidth, question.bottom + question2.measuredHeight)
        val left = (measuredWidth - page.measuredWidth) / 2
        // The label sits 10dp above the page bottom, inside the 20dp reserved for it.
        val bottom = measuredHeight - 10.dp
        page.layout(left, bottom - page.measuredHeight, left + page.measuredWidth, bottom)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children draw first, so the cut line is painted over their white backgrounds.
        super.dispatchDraw(canvas)
        val y = question.bottom.toFloat()
        // The line sits at the seam between the halves, inset 20dp on each side.
        canvas.drawLine(20f.dp, y, width - 20f.dp, y, cutPaint)
    }
}
