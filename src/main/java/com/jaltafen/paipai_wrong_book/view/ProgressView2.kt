package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.xulin.display.extension.dp

/**
 * Storage bar: a grey 16dp track filled in blue by count / sum. The width follows the parent.
 */
class ProgressView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var count = 0
    private var sum = 1

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    /**
     * Shows count of sum; a sum of 0 or less draws an empty track.
     */
    fun setContent(count: Int, sum: Int) {
        this.count = count
        this.sum = sum
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(16.dp, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        paint.color = 0xFFE5E5E5.toInt()
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
        if (sum <= 0 || count <= 0) return
        val fraction = (count.toFloat() / sum).coerceIn(0f, 1f)
        // The fill never gets narrower than the track is high, so its rounded ends stay round.
        val right = maxOf(width * fraction, height.toFloat())
        paint.color = 0xFF296CD6.toInt()
        canvas.drawRoundRect(0f, 0f, right, height.toFloat(), radius, radius, paint)
    }
}
