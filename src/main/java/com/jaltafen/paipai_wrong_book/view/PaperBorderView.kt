package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.xulin.display.extension.dp

/**
 * Outline of the paper found in the camera preview. Callers rebuild path in this view's
 * coordinates and call invalidate(); the outline is stroked in blue over a light blue fill.
 */
class PaperBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    val path = Path()

    private val fillPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            color = 0x33296CD6
        }
    }
    private val strokePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = 4f.dp
            color = 0xFF296CD6.toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(path, strokePaint)
    }
}
