/*
 * Builds one printable page from a single PaperQuestionView, which gets its own star view, plus a
 * page label centred near the bottom. The page size comes from paperWidth and paperHeight when
 * they are positive and from the parent's spec otherwise; both setters request a new layout.
 * onMeasure measures the label first, because the question's height is the page height minus the
 * label and 20dp. onLayout puts the question at the top and the label 10dp above the bottom.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.bean.VipPaper
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * One page of the VIP print layout holding a single question, exactly paperWidth x paperHeight
 * pixels (the print model's page), with the page number at the bottom.
 */
class PaperSingleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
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

    private val question by lazy { PaperQuestionView(context, StarView(context)) }
    private val page by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f.dp)
            setTextColor(0xFF666666.toInt())
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(question)
        addView(page)
    }

    fun setInfo(content: VipPaper.Content) {
        question.setInfo(content)
        // The label shows content.page.
        page.text = "第${content.page}页"
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (paperWidth > 0) paperWidth else getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = if (paperHeight > 0) paperHeight else getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        measureChild(page, widthMeasureSpec, heightMeasureSpec)
        // A 1000px page with a 30px label and 20dp = 40px gives a 930px-tall question.
        measureChild(
            question.setLayoutParams(width, height - page.measuredHeight - 20.dp),
            widthMeasureSpec, heightMeasureSpec
        )
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        question.layout(0, 0, question.measuredWidth, question.measuredHeight)
        val left = (measuredWidth - page.measuredWidth) / 2
        val bottom = measuredHeight - 10.dp
        page.layout(left, bottom - page.measuredHeight, left + page.measuredWidth, bottom)
    }
}
