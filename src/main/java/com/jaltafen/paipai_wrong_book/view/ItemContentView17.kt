/*
 * A fixed-height, white, single-row view with a description on the left and two texts, date and
 * day, toward the right. The children are added once in init. onMeasure sets des to a fixed width,
 * and onLayout places each child by hand, vertically centred.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

/**
 * 简单的文字view
 * */
class ItemContentView17(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    //描述
    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f))
            setTextColor(0xFF000000.toInt())
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    //日期
    val date by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f))
            setTextColor(0xFF666666.toInt())
        }
    }

    val day by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f))
            setTextColor(0xFF00AFF0.toInt())
        }
    }

    init {
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(des)
        addView(date)
        addView(day)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDp(88))
        // A fixed width of getDp(240) makes maxLines = 1 with END ellipsize cut long text short
        // instead of letting it grow toward the date.
        des.setLayoutParams(getDp(240), WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var i = (measuredHeight - des.measuredHeight) / 2
        var j = i + des.measuredHeight
        val k = getDp(42)
        var m = k + des.measuredWidth
        des.layout(k, i, m, j)

        // day is centred, then moved down by getDp(1), with its right edge getDp(48) from the
        // view's right.
        i = (measuredHeight - day.measuredHeight) / 2 + getDp(1)
        j = i + day.measuredHeight
        m = measuredWidth - getDp(48)
        val k1 = m - day.measuredWidth
        day.layout(k1, i, m, j)

        i = (measuredHeight - date.measuredHeight) / 2
        j = i + date.measuredHeight
        // date's right edge is a fixed getDp(170) from the right rather than taken from day's left
        // edge, so its place does not depend on how wide day is.
        m = measuredWidth - getDp(170)
        val k2 = m - date.measuredWidth
        date.layout(k2, i, m, j)
    }
}
