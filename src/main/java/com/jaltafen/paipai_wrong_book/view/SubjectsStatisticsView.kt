package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.xulin.display.extension.dp

/**
 * One subject's mastery statistics: the subject name over a ring chart of content (the counts of
 * 不懂, 略懂, 基本懂 and 完全懂 questions, in that order) with a legend of the four counts beside it.
 * An empty or all-zero content draws a grey ring.
 */
class SubjectsStatisticsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var subjectId = ""

    var subjectName = ""
        set(value) {
            field = value
            invalidate()
        }

    var content: ArrayList<Int> = arrayListOf()
        set(value) {
            field = value
            invalidate()
        }

    private val ringPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = 36f.dp
        }
    }
    private val dotPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }
    private val textPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            textSize = 26f.dp
            color = 0xFF333333.toInt()
        }
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        textPaint.isFakeBoldText = true
        textPaint.textSize = 30f.dp
        canvas.drawText(subjectName, 40f.dp, 50f.dp, textPaint)
        textPaint.isFakeBoldText = false
        textPaint.textSize = 26f.dp

        // The ring sits left, below the title, as large as the remaining height allows.
        val top = 80f.dp
        val diameter = minOf(height - top - 20f.dp, 300f.dp).coerceAtLeast(0f)
        val stroke = ringPaint.strokeWidth
        rect.set(60f.dp + stroke / 2, top + stroke / 2, 60f.dp + diameter - stroke / 2, top + diameter - stroke / 2)
        val total = content.sum()
        if (total <= 0) {
            ringPaint.color = 0xFFEEEEEE.toInt()
            canvas.drawArc(rect, 0f, 360f, false, ringPaint)
        } else {
            var start = -90f
            content.forEachIndexed { i, count ->
                val sweep = 360f * count / total
                ringPaint.color = COLORS[i % COLORS.size]
                canvas.drawArc(rect, start, sweep, false, ringPaint)
                start += sweep
            }
        }

        // Legend: one row per level, a coloured dot, the name and the count.
        val left = 60f.dp + diameter + 60f.dp
        val rowHeight = 50f.dp
        var y = top + (diameter - rowHeight * NAMES.size) / 2 + rowHeight / 2
        NAMES.forEachIndexed { i, name ->
            dotPaint.color = COLORS[i]
            canvas.drawCircle(left + 8f.dp, y, 8f.dp, dotPaint)
            val baseline = y - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText("$name  ${content.getOrNull(i) ?: 0}题", left + 28f.dp, baseline, textPaint)
            y += rowHeight
        }
    }

    private companion object {
        val NAMES = arrayOf("不懂", "略懂", "基本懂", "完全懂")
        val COLORS = intArrayOf(0xFFFF6B6B.toInt(), 0xFFFFB400.toInt(), 0xFF5B9BFF.toInt(), 0xFF296CD6.toInt())
    }
}
