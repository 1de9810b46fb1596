/*
 * Lays out a fixed-height white row with an icon on the left, a two-line text block beside it and
 * a padded selector image on the right. onMeasure fixes the row height and the icon and image
 * sizes, leaving both text views to wrap their content. onLayout centers the icon and image
 * vertically and centers the two text lines as one block with a fixed gap between them.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ItemContentView19 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    val icon by lazy { View(context) }
    val des by lazy {
        AppCompatTextView(context)
            .apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f))
                setTextColor(Color.BLACK)
            }
    }
    val content by lazy {
        AppCompatTextView(context)
            .apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(22f))
                setTextColor(0xFF666666.toInt())
            }
    }
    val arrow by lazy {
        AppCompatImageView(context)
            .apply {
                setImageResource(R.drawable.ic_core_circle_sure_selector)
                // The padding of getDp(10) on each side leaves roughly 26 of the 46-unit box for
                // the selector drawable.
                setPadding(
                    getDp(10),
                    getDp(10),
                    getDp(10),
                    getDp(10)
                )
            }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(icon)
        addView(des)
        addView(content)
        addView(arrow)
    }

    /**
     * Height is always getDp(120) whatever the spec says; width follows the spec, falling back to
     * suggestedMinimumWidth when it is unspecified.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = getDp(120)
        setMeasuredDimension(width, height)
        icon.setLayoutParams(getDp(28), getDp(28))
        arrow.setLayoutParams(getDp(46), getDp(46))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - icon.measuredHeight) / 2
        var bottom = icon.measuredHeight + top
        var left = getDp(46)
        var right = icon.measuredWidth + left
        icon.layout(left, top, right, bottom)

        // des and content are stacked and centered vertically as one block
        var interval = getDp(8)
        // Example: height 120, des 40, content 30 and interval 8 give top (120 − 40 − 30 − 8) / 2
        // = 21, so des spans 21 to 61 and content spans 69 to 99.
        top = (measuredHeight - des.measuredHeight - content.measuredHeight - interval) / 2
        bottom = des.measuredHeight + top
        left = icon.right + getDp(24)
        right = des.measuredWidth + left
        des.layout(left, top, right, bottom)

        top = bottom + interval
        bottom = content.measuredHeight + top
        // content shares des's left edge, so both lines start at the same x offset from the icon.
        left = icon.right + getDp(24)
        right = content.measuredWidth + left
        content.layout(left, top, right, bottom)

        top = (measuredHeight - arrow.measuredHeight) / 2
        bottom = arrow.measuredHeight + top
        // The image is right-aligned 40 from the right edge and centered vertically like the icon.
        right = measuredWidth - getDp(40)
        left = right - arrow.measuredWidth
        arrow.layout(left, top, right, bottom)
    }
}
