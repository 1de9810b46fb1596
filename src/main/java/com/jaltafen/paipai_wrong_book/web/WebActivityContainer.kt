/*
 * Stacks a status-bar view, a horizontally centered title with a back arrow on its left, and a web
 * view that fills the remaining height, all on a white background. onMeasure gives the arrow a
 * fixed 48×46dp size, measures every child, then sizes the web view to what is left. onLayout
 * stacks the children from the top, with 24dp gaps above and below the title. Positions come only
 * from measured sizes, so layout relies on the preceding measure pass.
 */
package com.jaltafen.paipai_wrong_book.web

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.view.TitleTextView
import com.tencent.smtt.sdk.WebView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class WebActivityContainer(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Its measured height pushes every view below it down and shrinks the web view by the same
     * amount.
     */
    val statusBar by lazy { View(context) }

    val title by lazy {
        TitleTextView(context).apply {
            setTextColor(0xFF333333.toInt())
        }
    }

    val back by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_arrow_left_black)
            setPadding(16.dp, 8.dp, 16.dp, 8.dp)
        }
    }

    val content by lazy {
        WebView(context)
    }

    init {
        setBackgroundColor(0xffffffff.toInt())
        addView(statusBar)
        addView(back)
        addView(title)
        addView(content)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        back.setLayoutParams(48.dp, 46.dp)

        measureChildren(widthMeasureSpec, heightMeasureSpec)

        content.setLayoutParams(
            width = measuredWidth,
            height = measuredHeight - statusBar.measuredHeight - title.measuredHeight - 24.dp - 24.dp
        ).also {
            measureChild(it, widthMeasureSpec, heightMeasureSpec)
        }

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 0
        var bottom = statusBar.measuredHeight
        statusBar.layout(0, top, measuredWidth, bottom)

        top = statusBar.bottom + 24.dp
        bottom = top + title.measuredHeight
        val left = (measuredWidth - title.measuredWidth) / 2
        val right = left + title.measuredWidth
        title.layout(left, top, right, bottom)

        // Centers the arrow on the title's vertical midpoint; if the arrow is taller than the
        // title, the offset is negative and the arrow starts above the title's top.
        top = title.top + (title.measuredHeight - back.measuredHeight) / 2
        bottom = top + back.measuredHeight
        val left1 = 38.dp
        val right1 = left1 + back.measuredWidth
        back.layout(left1, top, right1, bottom)

        top = title.bottom + 24.dp
        bottom = top + content.measuredHeight
        val left2 = 0
        val right2 = left2 + content.measuredWidth
        content.layout(left2, top, right2, bottom)

    }
}
