/*
 * Lays out a white row of fixed height with a text label near the left edge and an arrow near the
 * right edge. onMeasure takes the width from the parent spec, forces the height to 104dp, sizes
 * the arrow through its layout params, then measures both children. onLayout centres each child
 * vertically and insets each one 34dp from its own side.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemContentView24(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val des : AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(0, 28f.dp)
            setTextColor(0xff282828.toInt())
        }
    }
    private val arrow : View by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.icon_arrow_right_gray6)
        }
    }


    init {
        setBackgroundColor(-1)
        addView(des)
        addView(arrow)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),  104.dp
        )

        // This must come before measureChildren, which reads each child's layout params; des keeps
        // the default params given by addView.
        arrow.setLayoutParams(16.dp, 28.dp)

        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        var top = (measuredHeight - des.measuredHeight) / 2
        var bottom = top + des.measuredHeight
        var left = 34.dp
        var right = left + des.measuredWidth
        des.layout(left, top, right, bottom)

        // The extra 1dp sets the arrow slightly below true vertical centre.
        top = (measuredHeight - arrow.measuredHeight) / 2 + 1.dp
        bottom = top + arrow.measuredHeight
        right = measuredWidth - 34.dp
        left = right - arrow.measuredWidth
        arrow.layout(left, top, right, bottom)

    }
}
