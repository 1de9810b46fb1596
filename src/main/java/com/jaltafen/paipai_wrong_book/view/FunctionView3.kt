/*
 * Draws a fixed 720.dp by 140.dp white bar with a filled, fixed-size button centred horizontally
 * and a text button to its right. init forces both lazy children into existence. onMeasure gives
 * the centred button exact layout params before measuring, and onLayout centres each child
 * vertically.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import com.xulin.extension.setLayoutParams

class FunctionView3 constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    val add by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.dp)
            setTextColor(Color.WHITE)
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            text = "再加一题"
            // This button has no padding, so the 228.dp by 72.dp box set in onMeasure alone frames
            // the text, and gravity centres the text inside it.
            background = RoundRectDrawable(0xff055ffd.toInt(), 36f.dp)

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
            text = "保存（0）"
        }
    }



    init {
        setBackgroundColor(Color.WHITE)
        addView(add)
        addView(save)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reapplied on every pass so measureChildren measures this child at exactly 228.dp by
        // 72.dp instead of wrap-content.
        add.setLayoutParams(228.dp, 72.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(720.dp, 140.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val i = (measuredHeight - add.measuredHeight) / 2
        // Horizontal centring: (720.dp - 228.dp) / 2 puts the left edge at 246.dp.
        add.layout((measuredWidth - add.measuredWidth)/2, i, (measuredWidth - add.measuredWidth)/2 + add.measuredWidth, i + add.measuredHeight)

        val i11 = (measuredHeight - save.measuredHeight) / 2
        // centre of the save button sits 112dp from the right edge
        val left = measuredWidth - 112.dp - save.measuredWidth / 2
        // For a save button w wide, left is 720.dp - 112.dp - w/2, which puts its midpoint at
        // 608.dp whatever its width.
        save.layout(left, i11, left + save.measuredWidth, i11 + save.measuredHeight)
    }
}
