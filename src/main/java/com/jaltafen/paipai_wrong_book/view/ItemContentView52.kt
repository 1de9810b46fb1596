/*
 * Draws a 74dp-high option row with a text label at the left and a radio-style selector image at
 * the right, each centred vertically.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemContentView52 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {
    val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF000000.toInt())
        }
    }
    val selector by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.selector_radio_button_blue)
            // The 10dp padding on every side leaves 26dp for the drawable inside the 46dp box set
            // in onMeasure, while the view itself stays 46dp square.
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
        }
    }

    init {
        addView(des)
        addView(selector)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = ViewGroup.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(width, 74.dp)
        // des keeps the default WRAP_CONTENT params it got from addView, so it measures to fit its
        // text.
        selector.setLayoutParams(46.dp, 46.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - des.measuredHeight) / 2
        var bottom = top + des.measuredHeight
        var left = 42.dp
        var right = left + des.measuredWidth
        des.layout(left, top, right, bottom)
        top = (measuredHeight - selector.measuredHeight) / 2
        bottom = top + selector.measuredHeight
        // The selector is placed from the right: its right edge sits 32dp inside the row's width,
        // and its left edge is derived from its measured width.
        right = measuredWidth - 32.dp
        left = right - selector.measuredWidth
        selector.layout(left, top, right, bottom)
    }
}
