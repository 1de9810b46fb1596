package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Shown in place of an empty list: the message in des, centred in whatever space the parent gives.
 * With a wrap-content height the view is as tall as the message plus 40dp above and below.
 */
class EmptyView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val des: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f.dp)
            setTextColor(0xFF999999.toInt())
            gravity = Gravity.CENTER
        }
    }

    init {
        addView(des)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The message wraps within the width less 40dp on each side.
        des.setLayoutParams(width - 40.dp - 40.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val height = when (View.MeasureSpec.getMode(heightMeasureSpec)) {
            View.MeasureSpec.EXACTLY -> View.MeasureSpec.getSize(heightMeasureSpec)
            else -> 40.dp + des.measuredHeight + 40.dp
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val top = (measuredHeight - des.measuredHeight) / 2
        val left = (measuredWidth - des.measuredWidth) / 2
        des.layout(left, top, left + des.measuredWidth, top + des.measuredHeight)
    }
}
