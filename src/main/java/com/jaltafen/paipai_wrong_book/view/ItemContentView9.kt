/*
 * Lays out a white row of fixed height for entering a numeric code of up to six characters, with
 * an icon on the left, the input field next to it and a text label pinned to the right. Init adds
 * the icon, the field and the label in that order, which forces their lazy creation and also sets
 * their drawing order. onMeasure fixes the row's size and gives explicit sizes to the icon and the
 * field; the label keeps the wrap-content params that addView gives it by default. onLayout places
 * the icon and the field from the left and the label from the right, all centred vertically. The
 * field and the label are public so callers can reach them.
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
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.extension.setCursorDrawable
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class ItemContentView9 constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val icon by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.ic_mine_edit_password)
        }
    }

    val des by lazy {
        AppCompatEditText(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(28f).toFloat())
            setTextColor(0xFF010101.toInt())
            setHintTextColor(0xFF999999.toInt())
            setSingleLine()
            setCursorDrawable()
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // Input beyond six characters is dropped by this filter.
            filters = arrayOf(InputFilter.LengthFilter(6))
            hint = "输入验证码"
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            background = null
        }
    }

    /**
     * The padding on every side adds to the label's wrap-content measured size, and onLayout uses
     * that size to place it.
     */
    val code by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f).toFloat())
            setTextColor(0xFF296CD6.toInt())
            val padding = getDp(10)
            setPadding(padding, padding, padding, padding)
            text = "获取验证码"
        }
    }

    init {
        setBackgroundColor(-1)
        addView(icon)
        addView(des)
        addView(code)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDp(106))

        icon.setLayoutParams(getDp(48), getDp(48))
        // The field is 420 wide here, narrower than the 590 used in the phone row. Its height
        // copies the measuredHeight set just above, so setMeasuredDimension must come first.
        des.setLayoutParams(getDp(420), measuredHeight)

        // The explicit sizes have to be in place before this call, because measureChildren reads
        // each child's layout params.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The icon is centred vertically: in a row of 106 with an icon of 48, the top is 29.
        icon.run {
            layout(
                getDp(34),
                (this@ItemContentView9.measuredHeight - measuredHeight) / 2,
                getDp(34) + measuredWidth,
                (this@ItemContentView9.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }

        des.run {
            layout(
                icon.right + getDp(22),
                (this@ItemContentView9.measuredHeight - measuredHeight) / 2,
                icon.right + getDp(22) + measuredWidth,
                (this@ItemContentView9.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }

        code.run {
            // The right edge sits getDp(40) in from the row's right edge, and the left edge is
            // derived from the label's width. For example, if getDp returned its argument, a row
            // 750 wide and a label 140 wide would give right = 710 and left = 570.
            val right = this@ItemContentView9.measuredWidth - getDp(40)

            layout(
                right - measuredWidth,
                (this@ItemContentView9.measuredHeight - measuredHeight) / 2,
                right,
                (this@ItemContentView9.measuredHeight - measuredHeight) / 2 + measuredHeight
            )
        }
    }
}
