/*
 * Lays out a fixed-height row with a single wrapping text label on the left and a padded selector
 * image on the right, with no background of its own. onMeasure fixes the row height and the image
 * size and measures both children; onLayout centers each child vertically, placing the label from
 * the left edge and the image from the right.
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

class ItemContentView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    val des by lazy {
        AppCompatTextView(context)
            .apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f))
                setTextColor(Color.BLACK)
            }
    }
    val selector by lazy {
        AppCompatImageView(context)
            .apply {
                setImageResource(R.drawable.ic_core_rect_selector)
                setPadding(
                    getDp(10),
                    getDp(10),
                    getDp(10),
                    getDp(10)
                )
            }
    }

    init {
        addView(des)
        addView(selector)
    }

    /**
     * Height is fixed at getDp(74); width follows the spec, falling back to suggestedMinimumWidth
     * when it is unspecified.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = getDp(74)
        setMeasuredDimension(width, height)
        // This size must be set before measureChildren runs; des keeps wrap-content params and is
        // sized by its text.
        selector.setLayoutParams(getDp(46), getDp(46))
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - des.measuredHeight) / 2
        var bottom = des.measuredHeight + top
        var left = getDp(42)
        var right = des.measuredWidth + left
        des.layout(left, top, right, bottom)

        top = (measuredHeight - selector.measuredHeight) / 2
        bottom = selector.measuredHeight + top
        // The selector's right edge sits 32 from the row's right edge, and its left edge is
        // derived from its measured width.
        right = measuredWidth - getDp(32)
        left = right - selector.measuredWidth
        selector.layout(left, top, right, bottom)
    }
}
