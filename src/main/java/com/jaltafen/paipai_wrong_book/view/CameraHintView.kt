package com.jaltafen.paipai_wrong_book.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.xulin.display.extension.getDp
import com.xulin.extension.setLayoutParams

class CameraHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val backgroundView by lazy {
        BackgroundView(context)
    }

    private val des by lazy {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getDp(24f))
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            text = "点击相机，录入错题"
        }
    }

    init {
        addView(backgroundView)
        addView(des)
    }

    /**
     * ObjectAnimator finds setAlpha by the property name "alpha" through reflection.
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun hintAnimation() {
        (if (alpha == 0f) {
            // Starting from 0 it shows three times and ends hidden. Any other start alpha, even
            // 0.5, takes the second branch, so it jumps to 1 and ends at 1.
            ObjectAnimator.ofFloat(this, "alpha", 0f, 1f, 0f, 1f, 0f, 1f, 0f)
        } else {
            ObjectAnimator.ofFloat(this, "alpha", 1f, 0f, 1f, 0f, 1f, 0f, 1f)
        }).also {
            // 3000 ms covers all six transitions between the seven keyframes.
            it.duration = 3000
            it.start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        //设置自身大小
        setMeasuredDimension(getDp(240), getDp(60))
        // measuredWidth exists only after setMeasuredDimension, so the background is sized and
        // measured again here to cover the full 240 by 60dp.
        setLayoutParams(backgroundView, measuredWidth, measuredHeight)
        measureChild(backgroundView, widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Centers the label vertically on y = 25dp. For example, a 30px tall label gets a top of
        // getDp(25) - 15.
        val desTop = (getDp(25) - des.measuredHeight / 2)
        val desBottom = (desTop + des.measuredHeight)
        // Horizontal centering, using integer halving of the spare width.
        val desLeft = (measuredWidth - des.measuredWidth) / 2
        val desRight = desLeft + des.measuredWidth

        des.layout(desLeft, desTop, desRight, desBottom)

        val backgroundViewTop = 0
        val backgroundViewBottom = backgroundViewTop + backgroundView.measuredHeight
        val backgroundViewLeft = 0
        val backgroundViewRight = backgroundViewLeft + backgroundView.measuredWidth

        backgroundView.layout(backgroundViewLeft, backgroundViewTop, backgroundViewRight, backgroundViewBottom)
    }

    /**
     * Draws a 52dp tall bar with a pointer below it, 8dp deep and 24dp wide.
     */
    class BackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

        private val path by lazy {
            Path()
        }

        private val paint by lazy {
            Paint().apply {
                isAntiAlias = true
                isDither = true
                color = -0xd6932a
            }
        }

        override fun onDraw(canvas: Canvas?) {
            // Reset on each draw, or every frame would add another outline to the path.
            path.reset()
            path.moveTo(0f, 0f)
            path.rLineTo(measuredWidth.toFloat(), 0f)
            path.rLineTo(0f, getDp(52f))
            // The bottom legs of 108, 12, 12 and 108dp add up to 240dp, the width the parent sets.
            // This puts the tip at 120dp, the middle, and 60dp down with 52 plus 8.
            path.rLineTo(getDp(-108f), 0f)
            path.rLineTo(getDp(-12f), getDp(8f))
            path.rLineTo(getDp(-12f), getDp(-8f))
            path.rLineTo(getDp(-108f), 0f)
            path.close()
            canvas?.drawPath(path, paint)
        }
    }

}
