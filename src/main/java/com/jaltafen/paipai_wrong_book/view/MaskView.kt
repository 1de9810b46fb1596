package com.jaltafen.paipai_wrong_book.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.xulin.display.extension.dp

/**
 * Covers a document that has not been bought: the top 30% stays readable, then the page fades to
 * white by 60% of the height, and the white part says how to see the rest. While shown it takes
 * every touch, so the covered document cannot be scrolled.
 */
class MaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }
    private val textPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            textSize = 28f.dp
            color = 0xFF666666.toInt()
            textAlign = Paint.Align.CENTER
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paint.shader = LinearGradient(
            0f, h * 0.3f, 0f, h * 0.6f,
            0x00FFFFFF, 0xFFFFFFFF.toInt(), Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, height * 0.3f, width.toFloat(), height.toFloat(), paint)
        canvas.drawText("购买后可查看完整内容", width / 2f, height * 0.7f, textPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
