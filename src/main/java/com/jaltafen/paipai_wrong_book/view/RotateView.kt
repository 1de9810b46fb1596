package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.drawable.RoundRectDrawable
import com.xulin.display.extension.dp
import com.xulin.extension.setLayoutParams

/**
 * Row of rotate controls for a picture: rotateLeft and rotateRight turn it while held, rotate turns
 * it by 90 degrees per tap. Its size is fixed at 400dp x 52dp; callers place it flush right.
 */
class RotateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    val rotateLeft: LongPressView by lazy {
        LongPressView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF296CD6.toInt())
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xFFEEF2FE.toInt(), 26f.dp)
            text = "↺ 左转"
        }
    }
    val rotate: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xFF296CD6.toInt(), 26f.dp)
            text = "旋转90°"
        }
    }
    val rotateRight: LongPressView by lazy {
        LongPressView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f.dp)
            setTextColor(0xFF296CD6.toInt())
            gravity = Gravity.CENTER
            background = RoundRectDrawable(0xFFEEF2FE.toInt(), 26f.dp)
            text = "右转 ↻"
        }
    }

    init {
        addView(rotateLeft)
        addView(rotate)
        addView(rotateRight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        rotateLeft.setLayoutParams(116.dp, 52.dp)
        rotate.setLayoutParams(116.dp, 52.dp)
        rotateRight.setLayoutParams(116.dp, 52.dp)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(400.dp, 52.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Right to left with 10dp gaps, ending 20dp from the right edge (400 = 20 + 3 x 116 + 2 x 10
        // + 12 spare on the left).
        var right = measuredWidth - 20.dp
        rotateRight.layout(right - rotateRight.measuredWidth, 0, right, rotateRight.measuredHeight)
        right = rotateRight.left - 10.dp
        rotate.layout(right - rotate.measuredWidth, 0, right, rotate.measuredHeight)
        right = rotate.left - 10.dp
        rotateLeft.layout(right - rotateLeft.measuredWidth, 0, right, rotateLeft.measuredHeight)
    }
}
