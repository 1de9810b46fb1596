/*
 * Lays out a user row: a 110 avatar at the left, two text lines stacked beside it, and a small
 * arrow at the right, all centred vertically. The row's height is the avatar plus 30 above and
 * below it. onMeasure caps the top line's width from the row width, so its text ends in an
 * ellipsis instead of running into the arrow. onLayout reuses the same 30 and 24 offsets.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jaltafen.paipai_wrong_book.R
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * The signed-in user at the top of the mine page: the avatar, the name (or phone) with the user
 * number below it, and an arrow to the personal info.
 */
class ItemUserView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val avatar: AppCompatImageView by lazy {
        AppCompatImageView(context)
    }

    val phone: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 34f.dp)
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    val tvQxh: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
        }
    }

    private val arrow: View by lazy {
        View(context).apply {
            setBackgroundResource(R.drawable.icon_arrow_right_gray)
        }
    }

    init {
        addView(avatar)
        addView(phone)
        addView(tvQxh)
        addView(arrow)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        avatar.setLayoutParams(110.dp, 110.dp)
        arrow.setLayoutParams(12.dp, 20.dp)
        // The top line's width is what remains after the 30 left margin, the 110 avatar, the 24
        // gap and 60 kept free at the right for the arrow. In a 750-wide row it is 750 - 224 =
        // 526, and longer text is cut to one line with an ellipsis.
        phone.setLayoutParams(width - 30.dp - 110.dp - 24.dp - 60.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The height is fixed by the avatar at 30 + 110 + 30 = 170, whatever the text heights are.
        setMeasuredDimension(width, 30.dp + avatar.measuredHeight + 30.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = (measuredHeight - avatar.measuredHeight) / 2
        avatar.layout(30.dp, top, 30.dp + avatar.measuredWidth, top + avatar.measuredHeight)
        // Name and number are centred together on the avatar, 10dp apart.
        val left = avatar.right + 24.dp
        // With lines of 48 and 34, top = (170 - 48 - 10 - 34) / 2 = 39, and the second line starts
        // at 39 + 48 + 10 = 97.
        top = (measuredHeight - phone.measuredHeight - 10.dp - tvQxh.measuredHeight) / 2
        phone.layout(left, top, left + phone.measuredWidth, top + phone.measuredHeight)
        top = phone.bottom + 10.dp
        tvQxh.layout(left, top, left + tvQxh.measuredWidth, top + tvQxh.measuredHeight)
        // The arrow's right edge sits 30 in from the row's edge, matching the avatar's left
        // margin.
        val right = measuredWidth - 30.dp
        top = (measuredHeight - arrow.measuredHeight) / 2
        arrow.layout(right - arrow.measuredWidth, top, right, top + arrow.measuredHeight)
    }
}
