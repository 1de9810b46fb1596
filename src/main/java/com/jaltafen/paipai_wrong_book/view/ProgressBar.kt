/*
 * Draws a full-width grey rounded track, then a blue rounded fill whose width is progress percent
 * of the view's width.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.xulin.display.extension.dp

/**
 * Download progress of an app update: a rounded track filled up to progress (0..100, in percent),
 * 20dp high, the width following the parent.
 */
class ProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var progress = 0
        set(value) {
            // Out-of-range values are clamped, so 150 shows as 100 and -5 as 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(20.dp, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        paint.color = 0xFFE5E5E5.toInt()
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
        if (progress == 0) return
        paint.color = 0xFF296CD6.toInt()
        // The fill is at least as wide as it is high, so its rounded ends stay a full circle: at
        // width 600, height 20 and progress 2, the fill's 12 becomes 20.
        val right = maxOf(width * progress / 100f, height.toFloat())
        canvas.drawRoundRect(0f, 0f, right, height.toFloat(), radius, radius, paint)
    }
}
