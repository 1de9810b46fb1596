package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.xulin.display.extension.dp

/**
 * Search bar that only opens the search page: a grey 650dp x 72dp pill with a magnifier and the
 * hint "搜索". Callers handle the tap with setOnClickListener.
 */
class SearchView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val backgroundPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = 0xFFF3F3F3.toInt()
        }
    }
    private val iconPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = 3f.dp
            strokeCap = Paint.Cap.ROUND
            color = 0xFF999999.toInt()
        }
    }
    private val textPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            textSize = 28f.dp
            color = 0xFF999999.toInt()
        }
    }

    init {
        isClickable = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(650.dp, 72.dp)
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        canvas.drawRoundRect(0f, 0f, width.toFloat(), h, h / 2, h / 2, backgroundPaint)
        // Magnifier: a 12dp-radius ring centred 46dp from the left, with its handle to the lower
        // right.
        val cx = 46f.dp
        val cy = h / 2 - 2f.dp
        val radius = 12f.dp
        canvas.drawCircle(cx, cy, radius, iconPaint)
        canvas.drawLine(cx + radius * 0.7f, cy + radius * 0.7f, cx + radius * 1.4f, cy + radius * 1.4f, iconPaint)
        val baseline = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText("搜索", cx + 30f.dp, baseline, textPaint)
    }
}
