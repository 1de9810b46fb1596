/*
 * Lays out a single white row of fixed height that holds an icon and a single-line numeric text
 * field limited to 11 characters. Init adds both children, which forces their lazy creation.
 * onMeasure fixes the row's own size and then sizes the two children before measuring them.
 * onLayout puts the icon at a fixed left inset, places the field just after it and centres both
 * vertically. The field is public so callers can read its text.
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
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ItemContentView8 constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val icon by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.ic_mine_edit_phone)
        }
    }

    /**
     * The LengthFilter drops any input past 11 characters, and the null background removes the
     * EditText's default background.
     */
    val des by lazy {
        AppCompatEditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f).toFloat())
            setTextColor(0xFF010101.toInt())
            setHintTextColor(0xFF999999.toInt())
            setSingleLine()
            setCursorDrawable()
            setInputType(InputType.TYPE_CLASS_NUMBER)
            filters = arrayOf(InputFilter.LengthFilter(11))
            hint = "手机号"
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            background = null
        }
    }

    init {
        setBackgroundColor(-1)
        addView(icon)
        addView(des)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height ignores heightMeasureSpec and is always getDp(106). It has to be set first
        // because des takes measuredHeight as its own height on the next lines.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDp(106))

        icon.setLayoutParams(getDp(48), getDp(48))
        des.setLayoutParams(getDp(590), measuredHeight)

        // measureChildren builds each child's spec from that child's layout params, so the sizes
        // above must be assigned before this call.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The top is half of the leftover height: with a row of 106 and an icon of 48, the top is
        // (106 - 48) / 2 = 29.
        icon.run {
            layout(
                getDp(34),
                (this@ItemContentView8.measuredHeight - measuredHeight) / 2,
                getDp(34) + measuredWidth,
                (this@ItemContentView8.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }

        des.run {
            // The field starts getDp(22) past icon.right, so the icon has to be laid out before
            // this block runs.
            layout(
                icon.right + getDp(22),
                (this@ItemContentView8.measuredHeight - measuredHeight) / 2,
                icon.right + getDp(22) + measuredWidth,
                (this@ItemContentView8.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
    }
}
