/*
 * Shows a fixed-height white row for entering a verification code: an icon on the left, a
 * single-line numeric field next to it and a blue label on the right. onMeasure sets the row's own
 * size before it sizes the children, because the field's height is taken from the row's measured
 * height. onLayout then centres each child vertically.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.toColorInt
import androidx.core.view.setPadding
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemContentView6(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val icon by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.ic_login_password)
        }
    }

    val des by lazy {
        // Only digits can be typed, and LengthFilter caps the entry at 6 characters. Setting
        // background to null removes the default edit-text background.
        AppCompatEditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF010101.toInt())
            setHintTextColor(0xFF999999.toInt())
            setSingleLine()
            setCursorDrawable()
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(6))
            hint = "输入验证码"
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            background = null
        }
    }

    val code by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor("#296CD6".toColorInt())
            // Padding of 10.dp on every side makes the label's measured size, and so the area it
            // covers, larger than its text.
            setPadding(10.dp)
            text = "获取验证码"
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        addView(icon)
        addView(des)
        addView(code)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = 106.dp

        // This call must come before des.setLayoutParams, which reads measuredHeight; if it ran
        // later, that value would still be unset at that point.
        setMeasuredDimension(width, height)

        icon.setLayoutParams(48.dp, 48.dp)
        // The field is 420.dp wide whatever the row's width, and it is as tall as the row.
        des.setLayoutParams(420.dp, measuredHeight)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // For example, the row is 106.dp tall and the icon 48.dp, so top = 29.dp.
        var top = (measuredHeight - icon.measuredHeight) / 2
        icon.layout(34.dp, top, 34.dp + icon.measuredWidth, top + icon.measuredHeight)

        top = (measuredHeight - des.measuredHeight) / 2
        des.layout(
            icon.right + 22.dp, top,
            icon.right + 22.dp + des.measuredWidth, top + des.measuredHeight
        )

        top = (measuredHeight - code.measuredHeight) / 2
        code.layout(
            measuredWidth - 40.dp - code.measuredWidth, top,
            measuredWidth - 40.dp, top + code.measuredHeight
        )
    }
}
