package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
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
 * White rounded card: the message above cancel and sure, with a close icon in the top-right corner. The
 * card takes the size the dialog window gives it.
 */
class HintDialog13Container(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val content by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF333333.toInt())
            gravity = Gravity.CENTER
            setLineSpacing(8f.dp, 1f)
        }
    }

    val close by lazy {
        AppCompatImageView(context).apply {
            setImageResource(R.drawable.icon_close_gray)
            setPadding(14.dp, 14.dp, 14.dp, 14.dp)
            word("关闭")
        }
    }

    val cancel by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            text = "取消"
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF296CD6.toInt())
            gravity = Gravity.CENTER
            text = "购买VIP"
        }
    }

    private val line by lazy {
        View(context).apply { setBackgroundColor(0xFFEEEEEE.toInt()) }
    }

    private val line2 by lazy {
        View(context).apply { setBackgroundColor(0xFFEEEEEE.toInt()) }
    }

    init {
        background = RoundRectDrawable(Color.WHITE, 20f.dp)
        addView(content)
        addView(line)
        addView(line2)
        addView(cancel)
        addView(sure)
        addView(close)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The own size comes first, because the texts, buttons and lines are sized from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        content.setLayoutParams(measuredWidth - 80.dp, -2)
        close.setLayoutParams(68.dp, 68.dp)
        line.setLayoutParams(measuredWidth, 2.dp)
        line2.setLayoutParams(2.dp, 96.dp)
        cancel.setLayoutParams(measuredWidth / 2, 96.dp)
        sure.setLayoutParams(measuredWidth / 2, 96.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The button row is pinned to the bottom edge, cancel on the left half and sure on the
        // right; the rest is placed from its top.
        cancel.layout(0, measuredHeight - cancel.measuredHeight, cancel.measuredWidth, measuredHeight)
        sure.layout(measuredWidth - sure.measuredWidth, cancel.top, measuredWidth, measuredHeight)
        line.layout(0, cancel.top - line.measuredHeight, line.measuredWidth, cancel.top)
        val line2Left = (measuredWidth - line2.measuredWidth) / 2
        line2.layout(line2Left, cancel.top, line2Left + line2.measuredWidth, cancel.top + line2.measuredHeight)
        // The message is centred in the space above the line.
        val contentTop = (line.top - content.measuredHeight) / 2
        val contentLeft = (measuredWidth - content.measuredWidth) / 2
        content.layout(contentLeft, contentTop, contentLeft + content.measuredWidth, contentTop + content.measuredHeight)
        // The close icon sits in the top-right corner, 10dp in from both edges.
        close.layout(measuredWidth - 10.dp - close.measuredWidth, 10.dp, measuredWidth - 10.dp, 10.dp + close.measuredHeight)
    }
}
