/*
 * Builds a fixed-width card that stacks an icon, a title and a description, each centred
 * horizontally. onMeasure gives the three children fixed or wrapped sizes, measures them, and adds
 * their heights to the gaps. onLayout then places them top to bottom with the same 20, 12 and 6
 * gaps, so the two methods must be changed together.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * One VIP privilege: the icon on top, the name below it and the description under the name, all
 * centred in a fixed-width column.
 */
class ItemPrivilegeView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val icon: AppCompatImageView by lazy {
        AppCompatImageView(context)
    }

    val title: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        }
    }

    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f.dp)
            setTextColor(0xFF999999.toInt())
            gravity = Gravity.CENTER
        }
    }

    init {
        addView(icon)
        addView(title)
        addView(des)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sizes are set here, before measureChildren, so the children are measured at them. The
        // text views get a fixed 160 width, so long text wraps instead of widening the card.
        icon.setLayoutParams(80.dp, 80.dp)
        title.setLayoutParams(160.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        des.setLayoutParams(160.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The width adds 10 on each side of the 160 text column, making 180 in all.
        setMeasuredDimension(
            160.dp + 20.dp,
            20.dp + icon.measuredHeight + 12.dp + title.measuredHeight + 6.dp + des.measuredHeight + 20.dp
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 20.dp
        // Each child is centred in the 180-wide card: the 80-wide icon gets left = (180 - 80) / 2
        // = 50, and the 160-wide texts get 10.
        var left = (measuredWidth - icon.measuredWidth) / 2
        icon.layout(left, top, left + icon.measuredWidth, top + icon.measuredHeight)
        top = icon.bottom + 12.dp
        left = (measuredWidth - title.measuredWidth) / 2
        title.layout(left, top, left + title.measuredWidth, top + title.measuredHeight)
        top = title.bottom + 6.dp
        left = (measuredWidth - des.measuredWidth) / 2
        des.layout(left, top, left + des.measuredWidth, top + des.measuredHeight)
    }
}
