/*
 * Draws four translucent lines across its full size, splitting it into nine equal cells, and keeps
 * no state beyond its paint.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.xulin.display.extension.dp

/**
 * Camera guide: thin white lines that split the shooting area into a 3 x 3 grid.
 */
class LineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = 1f.dp
            color = 0x99FFFFFF.toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // For a 300 x 600 view, i = 1 and 2 give vertical lines at x = 100 and 200, and horizontal
        // lines at y = 200 and 400.
        for (i in 1..2) {
            canvas.drawLine(w * i / 3, 0f, w * i / 3, h, paint)
            canvas.drawLine(0f, h * i / 3, w, h * i / 3, paint)
        }
    }
}
