package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.xulin.display.extension.dp
import kotlin.math.ceil

/**
 * Line chart of one value per month: months label the x axis, values are plotted as points joined
 * by a line over faint horizontal grid lines. Callers set both lists, then call init() to redraw.
 */
class LineChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var months: List<String> = listOf()
    private var values: List<Float> = listOf()
    /**
     * Top of the y axis, a multiple of GRID_LINES so each grid line has a whole label.
     */
    private var maxValue = GRID_LINES.toFloat()

    private val linePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = 3f.dp
            strokeJoin = Paint.Join.ROUND
            color = 0xFF296CD6.toInt()
        }
    }
    private val pointPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = 0xFF296CD6.toInt()
        }
    }
    private val gridPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 1f.dp
            color = 0xFFEEEEEE.toInt()
        }
    }
    private val textPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            textSize = 20f.dp
            color = 0xFF999999.toInt()
            textAlign = Paint.Align.CENTER
        }
    }
    private val path = Path()

    fun setMonths(months: List<String>) {
        this.months = ArrayList(months)
    }

    fun setValues(values: List<Float>) {
        this.values = ArrayList(values)
    }

    /**
     * Rescales the y axis to the current values and redraws.
     */
    fun init() {
        val max = values.maxOrNull() ?: 0f
        maxValue = (ceil(max / GRID_LINES).toInt().coerceAtLeast(1) * GRID_LINES).toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val left = 60f.dp
        // The insets leave room for the first and last month labels, centred on their points.
        val right = width - 50f.dp
        val top = 20f.dp
        val bottom = height - 40f.dp

        // Grid lines with their values on the left, from 0 at the bottom to maxValue at the top.
        textPaint.textAlign = Paint.Align.RIGHT
        for (i in 0..GRID_LINES) {
            val y = bottom - (bottom - top) * i / GRID_LINES
            canvas.drawLine(left, y, right, y, gridPaint)
            val label = (maxValue * i / GRID_LINES).toInt().toString()
            canvas.drawText(label, left - 10f.dp, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }

        val count = maxOf(months.size, values.size)
        if (count == 0) return
        // Points are spread evenly; a single point sits in the middle.
        val step = if (count > 1) (right - left) / (count - 1) else 0f
        fun x(i: Int) = if (count > 1) left + step * i else (left + right) / 2
        fun y(v: Float) = bottom - (bottom - top) * (v / maxValue)

        textPaint.textAlign = Paint.Align.CENTER
        months.forEachIndexed { i, month ->
            canvas.drawText(month, x(i), height - 10f.dp, textPaint)
        }
        path.reset()
        values.forEachIndexed { i, v ->
            if (i == 0) path.moveTo(x(i), y(v)) else path.lineTo(x(i), y(v))
        }
        canvas.drawPath(path, linePaint)
        values.forEachIndexed { i, v ->
            canvas.drawCircle(x(i), y(v), 5f.dp, pointPaint)
        }
    }

    private companion object {
        const val GRID_LINES = 4
    }
}
