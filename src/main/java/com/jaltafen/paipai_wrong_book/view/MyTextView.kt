package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view that paints its own rounded background from backgroundPaint (transparent until a
 * caller sets a colour) with corner radius radii, and can cap its measured width.
 */
class MyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    val backgroundPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = 0
        }
    }

    /**
     * Corner radius in pixels. Callers use both `radii = r` and `setRadii(r)`, so the setter is
     * renamed on the JVM to leave setRadii to the function below.
     */
    var radii = 0f
        @JvmName("radii")
        set(value) {
            field = value
            invalidate()
        }

    fun setRadii(radii: Float) {
        this.radii = radii
    }

    private var maxMeasuredWidth = 0

    /**
     * The measured width never exceeds [width]; a single line then ellipsizes inside it.
     */
    fun setMaxMeasuredWidth(width: Int) {
        maxMeasuredWidth = width
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var spec = widthMeasureSpec
        if (maxMeasuredWidth > 0) {
            val mode = MeasureSpec.getMode(widthMeasureSpec)
            val size = MeasureSpec.getSize(widthMeasureSpec)
            if (mode == MeasureSpec.UNSPECIFIED || size > maxMeasuredWidth) {
                spec = MeasureSpec.makeMeasureSpec(
                    maxMeasuredWidth,
                    if (mode == MeasureSpec.EXACTLY) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST
                )
            }
        }
        super.onMeasure(spec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        // The background goes under the text, so it is painted before super draws the text.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radii, radii, backgroundPaint)
        super.onDraw(canvas)
    }
}
