package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.GsonUtils

/**
 * A recognised question laid out like the photo it came from: each text block of info is drawn at
 * its place on a page of urlWidth x urlHeight, scaled to this view's width. The height keeps the
 * photo's aspect ratio (0 while there is no info).
 */
class ProblemContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * The recognition result as JSON: the photo's size in pixels and the text blocks found on it,
     * each with its box in the same pixels. It is also what the server turns into a Word file.
     */
    class Problem(
        var urlWidth: Int = 0,
        var urlHeight: Int = 0,
        var items: ArrayList<Item>? = null
    ) {
        class Item(
            var text: String? = null,
            var x: Int = 0,
            var y: Int = 0,
            var width: Int = 0,
            var height: Int = 0
        )
    }

    /**
     * Callers use both `info = p` and `setInfo(p)`, so the setter is renamed on the JVM to leave
     * setInfo to the function below.
     */
    var info: Problem? = null
        @JvmName("info")
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    fun setInfo(info: Problem?) {
        this.info = info
    }

    /**
     * Shows the recognition result [json]; text that is not such JSON throws, like GsonUtils.
     */
    fun setJsonInfo(json: String) {
        info = GsonUtils.fromJson(json, Problem::class.java)
    }

    private val textPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = 0xFF333333.toInt()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val problem = info
        val height = if (problem == null || problem.urlWidth <= 0) 0
        else (width * 1f / problem.urlWidth * problem.urlHeight).toInt()
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        val problem = info ?: return
        if (problem.urlWidth <= 0) return
        val scale = width * 1f / problem.urlWidth
        problem.items?.forEach { item ->
            val text = item.text
            if (text.isNullOrEmpty() || item.height <= 0) return@forEach
            // The text fills 80% of its box height, and is narrowed to the box width if longer.
            textPaint.textSize = item.height * scale * 0.8f
            val boxWidth = item.width * scale
            val textWidth = textPaint.measureText(text)
            if (boxWidth > 0 && textWidth > boxWidth) {
                textPaint.textSize *= boxWidth / textWidth
            }
            val centerY = (item.y + item.height / 2f) * scale
            val baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(text, item.x * scale, baseline, textPaint)
        }
    }
}
