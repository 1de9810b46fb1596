/*
 * Lays out a fixed-size bar with a thin divider along its top edge and two bold text buttons, one
 * inset from the left and one from the right. init forces all three lazy children into existence
 * and adds them in drawing order. onMeasure sets the divider's size before measuring, and onLayout
 * centres both buttons vertically inside the bar.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

class FunctionView constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    val line by lazy {
        View(context).apply { setBackgroundColor(0xffeeeeee.toInt()) }
    }

    val last by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.BLACK)
            val i = 10.dp
            setPadding(i, i, i, i)
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            text = "上一步"
        }
    }
    val save by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(0xff055ffd.toInt())
            val i = 10.dp
            setPadding(i, i, i, i)
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            text = "完成"
        }
    }

    init {
        addView(line)
        addView(last)
        addView(save)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Set on every measure pass because measureChildren reads each child's layout params; this
        // sizes the divider to 720.dp by 2.dp, while the text buttons keep the wrap-content
        // defaults that addView gave them.
        line.setLayoutParams(720.dp, 2.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The parent's measure specs are ignored, so the bar is always 720.dp wide and 100.dp
        // tall.
        setMeasuredDimension(720.dp, 100.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Vertical centring: in a 100.dp bar, a 60.dp button gets a top of 20.dp.
        val i = (measuredHeight - last.measuredHeight) / 2
        last.layout(44.dp, i, 44.dp + last.measuredWidth, i + last.measuredHeight)
        val i1 = (measuredHeight - save.measuredHeight) / 2
        save.layout(measuredWidth - 44.dp - save.measuredWidth, i1, measuredWidth - 44.dp, i1 + save.measuredHeight)
        line.layout(0, 0, 0 + line.measuredWidth, 0 + line.measuredHeight)
    }
}
