/*
 * Places three text labels in one white row at fixed left offsets, each centered vertically.
 * onMeasure measures the children against this view's specs and fixes the row height at 72.dp.
 * onLayout then places name first and centers id_2 and type on name's midline, so name must be
 * laid out before the other two.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp

class ItemContentView20(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    /**
     * setTextSize with COMPLEX_UNIT_PX takes 28f.dp as a pixel size, and each lazy label is first
     * created when init adds it.
     */
    val name by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xff000000.toInt())
        }
    }
    val id_2 by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xff000000.toInt())
        }
    }
    val type by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xff000000.toInt())
        }
    }

    init {
        setBackgroundColor(0xffffffff.toInt())
        addView(name)
        addView(id_2)
        addView(type)
    }

    /**
     * Width is the spec's size under AT_MOST or EXACTLY and suggestedMinimumWidth under
     * UNSPECIFIED, while the height ignores the spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            72.dp
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // If the measured height is 144 and name is 40 tall, top is (144 - 40) / 2 = 52.
        var top = (measuredHeight - name.measuredHeight) / 2
        var bottom = top + name.measuredHeight
        var left = 52.dp
        var right = left + name.measuredWidth
        name.layout(left, top, right, bottom)
        left = 274.dp
        right = left + id_2.measuredWidth
        // This reads name.top, so it must run after name.layout.
        top = name.top + (name.measuredHeight - id_2.measuredHeight) / 2
        bottom = top + id_2.measuredHeight
        id_2.layout(left, top, right, bottom)
        // The left edges are fixed offsets and don't depend on the neighbours' widths, so a wide
        // label can reach into the next one.
        left = 574.dp
        right = left + type.measuredWidth
        top = name.top + (name.measuredHeight - type.measuredHeight) / 2
        bottom = top + type.measuredHeight
        type.layout(left, top, right, bottom)
    }
}
