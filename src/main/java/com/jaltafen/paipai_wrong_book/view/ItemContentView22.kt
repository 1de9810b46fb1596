/*
 * Draws a white row with an icon and a description on the left, and on the right an arrow view
 * with a content value placed just before it. onMeasure fixes the row height and the sizes of the
 * icon and the arrow, then measures all children. onLayout places the left pair from the left edge
 * and the right pair from the right edge. content is positioned from the arrow's left bound, so
 * the arrow must be laid out before content.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemContentView22(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    /**
     * This view's size comes from onMeasure, which sets its params to 40.dp square on every pass.
     */
    val icon by lazy {
        View(context).apply {
        }
    }
    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xff010101.toInt())
        }
    }
    val content by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xff999999.toInt())
        }
    }
    private val arrow by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.icon_arrow_right_gray6)
        }
    }

    init {
        setBackgroundColor(0xffffffff.toInt())
        addView(icon)
        addView(des)
        addView(content)
        addView(arrow)
    }

    /**
     * The height stays 104.dp for any spec, and the width follows getDefaultSize.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            104.dp
        )
        // These params are set on every pass before measureChildren, which reads each child's
        // layout params to build its measure spec.
        icon.setLayoutParams(40.dp, 40.dp)
        arrow.setLayoutParams(16.dp, 28.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - icon.measuredHeight) / 2
        var bottom = top + icon.measuredHeight
        var left = 46.dp
        var right = left + icon.measuredWidth
        icon.layout(left, top, right, bottom)
        top = (measuredHeight - des.measuredHeight) / 2
        bottom = top + des.measuredHeight
        // des starts 32.dp to the right of the icon, so icon.layout must come first.
        left = icon.right + 32.dp
        right = left + des.measuredWidth
        des.layout(left, top, right, bottom)
        // The extra 1.dp puts the arrow slightly below the exact vertical center.
        top = (measuredHeight - arrow.measuredHeight) / 2 + 1.dp
        bottom = top + arrow.measuredHeight
        // The arrow's right edge is anchored 40.dp from this view's right edge, and its left is
        // derived from its measured width.
        right = measuredWidth - 40.dp
        left = right - arrow.measuredWidth
        arrow.layout(left, top, right, bottom)
        // Content is right-aligned against the arrow
        top = (measuredHeight - content.measuredHeight) / 2
        bottom = top + content.measuredHeight
        // This reads arrow.left, so the arrow must be placed before content, and content's right
        // edge sits 22.dp short of it.
        right = arrow.left - 22.dp
        left = right - content.measuredWidth
        content.layout(left, top, right, bottom)
    }
}
