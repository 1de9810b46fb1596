/*
 * Draws a one-line label followed by a down arrow, centred as a pair inside a fixed box of
 * getDp(174) by getDp(44). onMeasure first measures the label at its natural width. If that width
 * exceeds getDp(130), it measures the label again at that cap, so overlong text is cut short.
 * onLayout then centres label, gap and arrow together horizontally and centres each one
 * vertically.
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
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

/**
 * 选择员
 */
class ItemSelectView(context: Context, attrs: AttributeSet? = null): ViewGroup(context, attrs) {

    /**
     * 文字
     */
    val name: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28F).toFloat())
            setTextColor(Color.BLACK)
            // Single line with END ellipsizing, so text cut at the width cap ends in an ellipsis.
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * 箭头
     */
    val arrow: View by lazy {
        // A plain View showing the drawable as its background; onMeasure gives it a fixed size.
        View(context).apply {
            setBackgroundResource(R.drawable.icon_arrow_down_black3)
        }
    }

    init {
        addView(name)
        addView(arrow)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDp(174), getDp(44))

        // Reset on every pass, so a cap from an earlier pass does not stay after the text gets
        // shorter.
        name.setLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        arrow.setLayoutParams(getDp(18), getDp(10))

        measureChildren(widthMeasureSpec, heightMeasureSpec)

        // With a natural width of 150 and a cap of 130, the label is measured again at exactly
        // 130.
        if (name.measuredWidth > getDp(130)) {
            name.setLayoutParams(getDp(130), ViewGroup.LayoutParams.WRAP_CONTENT)
            measureChild(name, widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - name.measuredHeight) / 2
        var bottom = top + name.measuredHeight
        // Centres the group of label, gap of 8 and arrow: if getDp returned its argument, a
        // 130-wide label gives (174 − 130 − 8 − 18) / 2 = 9.
        var left = (measuredWidth - name.measuredWidth - arrow.measuredWidth - getDp(8)) / 2
        var right = left + name.measuredWidth
        name.layout(left, top, right, bottom)

        // The arrow is centred on its own, not aligned to the label's top.
        top = (measuredHeight - arrow.measuredHeight) / 2
        bottom = top + arrow.measuredHeight
        left = right + getDp(8)
        right = left + arrow.measuredWidth
        arrow.layout(left, top, right, bottom)
    }
}
