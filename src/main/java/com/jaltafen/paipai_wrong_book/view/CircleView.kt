/*
 * Draws a filled circle whose radius is half the measured width, centered at (radius, radius),
 * using a public paint that callers can recolor.
 */
package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class CircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    var radius: Float = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the width counts. For example, a width of 80 gives radius 40 centered at (40, 40),
        // so extra height is left empty.
        radius = measuredWidth / 2f
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawCircle(radius, radius, radius, paint)
    }

}
