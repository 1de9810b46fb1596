package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.xulin.display.extension.dp

/**
 * Mastery bar of four segments (不懂, 略懂, 基本懂, 完全懂): progress 1..4 fills that many segments
 * from the left, 0 fills none. Its size is fixed at 4 x 26dp segments with 6dp gaps, 12dp high.
 */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    /**
     * Callers use both `progress = n` and `setProgress(n)`, so the setter is renamed on the JVM to
     * leave setProgress to the function below. Values are kept within 0..4.
     */
    var progress = 0
        @JvmName("progress")
        set(value) {
            field = value.coerceIn(0, SEGMENTS)
            invalidate()
        }

    fun setProgress(progress: Int) {
        this.progress = progress
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(SEGMENTS * 26.dp + (SEGMENTS - 1) * 6.dp, widthMeasureSpec),
            resolveSize(12.dp, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val gap = 6.dp.toFloat()
        val segment = (width - gap * (SEGMENTS - 1)) / SEGMENTS
        val radius = height / 2f
        for (i in 0 until SEGMENTS) {
            paint.color = if (i < progress) 0xFF296CD6.toInt() else 0xFFE5E5E5.toInt()
            val left = i * (segment + gap)
            canvas.drawRoundRect(left, 0f, left + segment, height.toFloat(), radius, radius, paint)
        }
    }

    private companion object {
        const val SEGMENTS = 4
    }
}
