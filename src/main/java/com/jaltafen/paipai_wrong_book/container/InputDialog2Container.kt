package com.jaltafen.paipai_wrong_book.container

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

/**
 * White rounded card: a multi-line input field above a bottom row split between cancel (left)
 * and sure (right).
 */
class InputDialog2Container(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * An edit field, typed as TextView so the dialog can assign its text as a String (an
     * EditText's text property is an Editable). Text, hint, length filter and input type are all
     * set by the dialog.
     */
    val content: TextView by lazy {
        AppCompatEditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(0xFF333333.toInt())
            setHintTextColor(0xFF999999.toInt())
            setCursorDrawable()
            gravity = Gravity.START or Gravity.TOP
            isVerticalScrollBarEnabled = true
            setPadding(24.dp, 16.dp, 24.dp, 16.dp)
            background = RoundRectDrawable(0xFFF3F3F3.toInt(), 12f.dp)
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
            text = "确定"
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
        // The own size comes first, because the field, buttons and lines are sized from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        content.setLayoutParams(measuredWidth - 80.dp, 220.dp)
        line.setLayoutParams(measuredWidth, 2.dp)
        line2.setLayoutParams(2.dp, 96.dp)
        cancel.setLayoutParams(measuredWidth / 2, 96.dp)
        sure.setLayoutParams(measuredWidth / 2, 96.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The button row is pinned to the bottom edge, cancel on the left half and sure on the
        // right; the field is centred in the space above it.
        cancel.layout(0, measuredHeight - cancel.measuredHeight, cancel.measuredWidth, measuredHeight)
        sure.layout(measuredWidth - sure.measuredWidth, cancel.top, measuredWidth, measuredHeight)
        line.layout(0, cancel.top - line.measuredHeight, line.measuredWidth, cancel.top)
        val line2Left = (measuredWidth - line2.measuredWidth) / 2
        line2.layout(line2Left, cancel.top, line2Left + line2.measuredWidth, cancel.top + line2.measuredHeight)
        val contentTop = (line.top - content.measuredHeight) / 2
        val contentLeft = (measuredWidth - content.measuredWidth) / 2
        content.layout(contentLeft, contentTop, contentLeft + content.measuredWidth, contentTop + content.measuredHeight)
    }
}
