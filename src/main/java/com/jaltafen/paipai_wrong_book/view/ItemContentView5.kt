/*
 * Lays out a fixed-height white row that holds a phone icon and, to its right, a borderless
 * single-line number field.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class ItemContentView5 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {
    private val icon by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.ic_login_phone)
        }
    }
    val des by lazy {
        AppCompatEditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF010101.toInt())
            setHintTextColor(0xFF999999.toInt())
            setSingleLine()
            setCursorDrawable()
            inputType = InputType.TYPE_CLASS_NUMBER
            // Limits input to 11 characters, and TYPE_CLASS_NUMBER requests a numeric keyboard.
            filters = arrayOf(InputFilter.LengthFilter(11))
            hint = "手机号"
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // Clearing the background drops the default EditText underline so the field blends
            // into the row.
            background = null
        }
    }

    init {
        setBackgroundColor(0xffffffff.toInt())
        addView(icon)
        addView(des)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = ViewGroup.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The row's own size is set first, so measuredHeight is already 106dp when the field's
        // height is taken from it below.
        setMeasuredDimension(width, 106.dp)
        icon.setLayoutParams(48.dp, 48.dp)
        // The field gets a fixed 590dp width whatever the row's width is.
        des.setLayoutParams(590.dp, measuredHeight)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - icon.measuredHeight) / 2
        var bottom = top + icon.measuredHeight
        var left = 34.dp
        var right = left + icon.measuredWidth
        icon.layout(left, top, right, bottom)
        top = (measuredHeight - des.measuredHeight) / 2
        bottom = top + des.measuredHeight
        // The field starts 22dp past the icon's right edge, and both children are centred
        // vertically in the row.
        left = icon.right + 22.dp
        right = left + des.measuredWidth
        des.layout(left, top, right, bottom)
    }
}
