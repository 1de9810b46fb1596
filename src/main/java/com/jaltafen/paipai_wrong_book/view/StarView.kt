package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.xulin.display.extension.dp
import kotlin.math.cos
import kotlin.math.sin

/**
 * Five stars in a row, the first star ones filled: the mastery of a printed question (0 leaves
 * every star empty). Each star is 20dp with 4dp gaps.
 */
class StarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var star = 0
        set(value) {
            field = value.coerceIn(0, COUNT)
            invalidate()
        }

    private val fillPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = 0xFFFFB400.toInt()
        }
    }
    private val strokePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = 1.5f.dp
            strokeJoin = Paint.Join.ROUND
            color = 0xFFFFB400.toInt()
        }
    }
    private val path = Path()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(COUNT * 20.dp + (COUNT - 1) * 4.dp, 20.dp)
    }

    override fun onDraw(canvas: Canvas) {
        val size = 20f.dp
        for (i in 0 until COUNT) {
            starPath(i * (size + 4f.dp) + size / 2, height / 2f, size / 2 - 1f.dp)
            canvas.drawPath(path, if (i < star) fillPaint else strokePaint)
        }
    }

    /**
     * A five-pointed star centred on (cx, cy), outer radius r, inner radius 0.4r, point up.
     */
    private fun starPath(cx: Float, cy: Float, r: Float) {
        path.reset()
        for (k in 0 until 10) {
            val radius = if (k % 2 == 0) r else r * 0.4f
            val angle = Math.toRadians(-90.0 + k * 36.0)
            val x = cx + (radius * cos(angle)).toFloat()
            val y = cy + (radius * sin(angle)).toFloat()
            if (k == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
    }

    private companion object {
        const val COUNT = 5
    }
}
