package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Two joined tabs, 原图 (source) on the left and 去手写 (write) on the right. Callers style the
 * selected tab themselves. The size is always 192dp x 58dp whatever the parent asks, so both tabs
 * fit in the title row.
 */
class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val source: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            text = "原图"
        }
    }
    val write: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF666666.toInt())
            gravity = Gravity.CENTER
            text = "去手写"
        }
    }

    init {
        addView(source)
        addView(write)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        source.setLayoutParams(96.dp, 58.dp)
        write.setLayoutParams(96.dp, 58.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(192.dp, 58.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        source.layout(0, 0, source.measuredWidth, source.measuredHeight)
        write.layout(source.right, 0, source.right + write.measuredWidth, write.measuredHeight)
    }
}
