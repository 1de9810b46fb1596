/*
 * Shows a fixed-size selector box holding a single-line black label followed by a down-arrow, the
 * two centred as a group horizontally and each centred vertically. Both children are built lazily
 * and added in init, so they exist before the first measure pass. onMeasure limits the label to
 * 130.dp, and onLayout reads the resulting measured widths to place the arrow 8.dp after wherever
 * the label ends.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemSelectView2 constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    /**
     * Single line with END ellipsizing means a label held to the 130.dp cap is cut with an
     * ellipsis instead of wrapping.
     */
    val name by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(Color.BLACK)
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }
    }
    val arrow by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.icon_arrow_down_black3)
        }
    }

    init {
        addView(name)
        addView(arrow)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both specs are ignored for the group's own size, so it is 174.dp by 44.dp whatever the
        // parent offers.
        setMeasuredDimension(174.dp, 44.dp)
        // Reset to wrap-content on every pass, so a label capped earlier can shrink back to its
        // natural width once its text gets shorter.
        name.setLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        arrow.setLayoutParams(18.dp, 10.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Only an over-wide label is measured a second time, now at the fixed cap.
        if (name.measuredWidth > 130.dp) {
            name.setLayoutParams(130.dp, LayoutParams.WRAP_CONTENT)
            measureChild(name, widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val nameTop = (measuredHeight - name.measuredHeight) / 2
        val nameBottom = nameTop + name.measuredHeight
        // Label, 8.dp gap and arrow are centred as one block, e.g. width 348, label 200, arrow 36,
        // gap 16 gives (348-200-36-16)/2 = 48.
        val nameLeft = (measuredWidth - name.measuredWidth - arrow.measuredWidth - 8.dp) / 2
        val nameRight = nameLeft + name.measuredWidth
        name.layout(nameLeft, nameTop, nameRight, nameBottom)
        val arrowTop = (measuredHeight - arrow.measuredHeight) / 2
        val arrowBottom = arrowTop + arrow.measuredHeight
        val arrowLeft = nameRight + 8.dp
        val arrowRight = arrowLeft + arrow.measuredWidth
        arrow.layout(arrowLeft, arrowTop, arrowRight, arrowBottom)
    }
}
