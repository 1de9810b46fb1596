/*
 * The row is always 104dp tall, whatever height the parent allows. onMeasure measures the label
 * first, because the input's width is what is left of the row after the label, the 34dp margins
 * and the 40dp gap. onLayout then centres both vertically, the input 40dp after the label.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Fixed-height white row for editing the user's name: the label at the left and the one-line
 * input des filling the rest of the row.
 */
class ItemContentView10(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.BLACK)
            text = "姓名"
        }
    }

    val des: AppCompatEditText by lazy {
        AppCompatEditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF333333.toInt())
            setHintTextColor(0xFF999999.toInt())
            hint = "请输入姓名"
            // Without the default background and padding, the input has no underline or insets,
            // and its text starts right at its left edge.
            background = null
            setPadding(0, 0, 0, 0)
            isSingleLine = true
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(title)
        addView(des)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(width, 104.dp)
        // The label is measured first, so the input can take the width left beside it.
        measureChild(title, widthMeasureSpec, heightMeasureSpec)
        // For example, a 750dp row with a 56dp label gives 750 - 34 - 56 - 40 - 34 = 586dp for the
        // input.
        des.setLayoutParams(width - 34.dp - title.measuredWidth - 40.dp - 34.dp, 104.dp)
        measureChild(des, widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - title.measuredHeight) / 2
        var left = 34.dp
        title.layout(left, top, left + title.measuredWidth, top + title.measuredHeight)
        // The input is as tall as the row, so its top comes out as 0.
        top = (measuredHeight - des.measuredHeight) / 2
        left = title.right + 40.dp
        des.layout(left, top, left + des.measuredWidth, top + des.measuredHeight)
    }
}
