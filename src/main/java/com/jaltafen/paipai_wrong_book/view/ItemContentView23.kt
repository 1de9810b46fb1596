/*
 * Shows a label on the left and a value on the right of a fixed-height white row, with both
 * centered vertically. onMeasure sets the row size and measures both text views. onLayout pins des
 * 34.dp from the left edge and content 34.dp from the right edge.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp

class ItemContentView23(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xff282828.toInt())
        }
    }
    val content by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xff282828.toInt())
        }
    }

    init {
        setBackgroundColor(0xffffffff.toInt())
        addView(des)
        addView(content)
    }

    /**
     * The height stays 104.dp for any spec. The width is the spec's size unless the spec is
     * UNSPECIFIED, in which case it falls back to suggestedMinimumWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            104.dp
        )
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - des.measuredHeight) / 2
        var bottom = top + des.measuredHeight
        var left = 34.dp
        var right = left + des.measuredWidth
        des.layout(left, top, right, bottom)
        // Each text is centered on its own height, so a 208-high row and 40-high text give top =
        // (208 - 40) / 2 = 84.
        top = (measuredHeight - content.measuredHeight) / 2
        bottom = top + content.measuredHeight
        // content's right edge is fixed and its left is derived from its measured width, so longer
        // text extends leftward toward des.
        right = measuredWidth - 34.dp
        left = right - content.measuredWidth
        content.layout(left, top, right, bottom)
    }
}
