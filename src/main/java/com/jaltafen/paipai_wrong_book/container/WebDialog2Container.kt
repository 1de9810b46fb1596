package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.smtt.sdk.WebView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * White rounded card: the page in content fills everything above a bottom row split between
 * cancel (left, "不同意") and sure (right, "同意"). The dialog loads the page and owns the
 * WebView's lifecycle.
 */
class WebDialog2Container(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val content by lazy {
        WebView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    val cancel by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            text = "不同意"
        }
    }

    val sure by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 32f.dp)
            setTextColor(0xFF296CD6.toInt())
            gravity = Gravity.CENTER
            text = "同意"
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
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        line.setLayoutParams(measuredWidth, 2.dp)
        line2.setLayoutParams(2.dp, 96.dp)
        cancel.setLayoutParams(measuredWidth / 2, 96.dp)
        sure.setLayoutParams(measuredWidth / 2, 96.dp)
        // The page gets the height left above the button row and its line, less a 20dp inset at
        // the top that keeps it inside the rounded corners.
        content.setLayoutParams(measuredWidth - 40.dp, measuredHeight - 96.dp - 2.dp - 20.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        content.layout(20.dp, 20.dp, 20.dp + content.measuredWidth, 20.dp + content.measuredHeight)
        cancel.layout(0, measuredHeight - cancel.measuredHeight, cancel.measuredWidth, measuredHeight)
        sure.layout(measuredWidth - sure.measuredWidth, cancel.top, measuredWidth, measuredHeight)
        line.layout(0, cancel.top - line.measuredHeight, line.measuredWidth, cancel.top)
        val line2Left = (measuredWidth - line2.measuredWidth) / 2
        line2.layout(line2Left, cancel.top, line2Left + line2.measuredWidth, cancel.top + line2.measuredHeight)
    }
}
