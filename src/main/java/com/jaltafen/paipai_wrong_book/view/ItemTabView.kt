/*
 * Shows two tabs at the left and a close icon at the right, in a white bar as tall as a tab. Each
 * Tab sizes itself from its label and centres the label in a fixed 96 height, with its indicator
 * bar just under the label. The bar starts invisible, so a tab looks active only once other code
 * changes its sign visibility and label colour. The outer view only measures its children and
 * lines them up.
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
import com.jaltafen.paipai_wrong_book.extension.word
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * Tab bar of the export dialog: the print-version tab (dy) and the original-picture tab (yt) side
 * by side at the left, the close button at the right. The owner styles the active tab and shows its
 * sign.
 */
class ItemTabView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * One tab: its name with the sign, a short bar, centred under it.
     */
    class Tab(context: Context, des: String) : ViewGroup(context) {

        val name: AppCompatTextView by lazy {
            AppCompatTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
                setTextColor(0xFF666666.toInt())
                text = des
            }
        }

        /**
         * The bar is kept INVISIBLE rather than GONE, so it is still measured and laid out, and
         * showing it never changes the tab's size.
         */
        val sign: View by lazy {
            View(context).apply {
                background = RoundRectDrawable(0xFF296CD6.toInt(), 3f.dp)
                visibility = View.INVISIBLE
            }
        }

        init {
            addView(name)
            addView(sign)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            sign.setLayoutParams(40.dp, 6.dp)
            measureChildren(widthMeasureSpec, heightMeasureSpec)
            // The tab is the label width plus 20 on each side, and always 96 tall, whatever the
            // parent allows.
            setMeasuredDimension(name.measuredWidth + 20.dp + 20.dp, 96.dp)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            // The label is centred vertically in the 96 height, so the bar, 6 below the label,
            // sits under the centre line.
            var top = (measuredHeight - name.measuredHeight) / 2
            var left = (measuredWidth - name.measuredWidth) / 2
            name.layout(left, top, left + name.measuredWidth, top + name.measuredHeight)
            top = name.bottom + 6.dp
            left = (measuredWidth - sign.measuredWidth) / 2
            sign.layout(left, top, left + sign.measuredWidth, top + sign.measuredHeight)
        }
    }

    val dy: Tab by lazy { Tab(context, "打印版") }

    val yt: Tab by lazy { Tab(context, "原图") }

    val close: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_close_black)
            word("关闭")
            setPadding(10.dp, 10.dp, 10.dp, 10.dp)
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(dy)
        addView(yt)
        addView(close)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        close.setLayoutParams(52.dp, 52.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The bar takes the width the parent offers and the height of the first tab, which is 96,
        // so the 52-high close icon fits inside it.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), dy.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 14.dp
        dy.layout(left, 0, left + dy.measuredWidth, dy.measuredHeight)
        // yt follows dy with a 10 gap, so a longer dy label pushes yt to the right.
        left = dy.right + 10.dp
        yt.layout(left, 0, left + yt.measuredWidth, yt.measuredHeight)
        val right = measuredWidth - 24.dp
        // The close icon is centred vertically: with the 96 height, top = (96 - 52) / 2 = 22. Its
        // right edge is 24 in from the bar's right.
        val top = (measuredHeight - close.measuredHeight) / 2
        close.layout(right - close.measuredWidth, top, right, top + close.measuredHeight)
    }
}
