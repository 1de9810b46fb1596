/*
 * Keeps a snapped Float value in min..max and maps it to and from an x position on a track inset
 * by the thumb radius. setValue, setSeekLength and touches all pass through snap, so seekValue
 * stays on the step grid; onDraw places the fill, thumb and label with xOf.
 */
package com.jaltafen.paipai_wrong_book.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.xulin.display.extension.dp
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A horizontal seek bar over a Float range. setSeekLength gives the range, the point the filled part
 * of the track starts from and the step values snap to (1/100f keeps two decimals). The thumb
 * follows the finger; onSeekChangeListener hears the value once the finger lifts, so a drag asks
 * for one recomputation, not one per move.
 */
class ProcessView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnSeekChangeListener {
        fun onSeekChange(view: ProcessView, value: Float)
    }

    var onSeekChangeListener: OnSeekChangeListener? = null

    /**
     * After setSeekLength, min <= max, origin lies in min..max and step is positive; reset
     * restores the defaults below.
     */
    private var min = 0f
    private var max = 100f
    private var origin = 0f
    private var step = 1f
    private var seekValue = 0f

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF666666.toInt()
        strokeWidth = 4f.dp
        strokeCap = Paint.Cap.ROUND
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF296CD6.toInt()
        strokeWidth = 4f.dp
        strokeCap = Paint.Cap.ROUND
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFACACAC.toInt()
        textSize = 22f.dp
        textAlign = Paint.Align.CENTER
    }

    /** Back to the range 0..100 with step 1 and the value 0. */
    fun reset() {
        min = 0f
        max = 100f
        origin = 0f
        step = 1f
        seekValue = 0f
        invalidate()
    }

    /**
     * Swapped bounds are put in order and a non-positive step becomes 1: (100, 0, 150, 0f) gives
     * 0..100, origin 100 and step 1. The current value is re-snapped to the new range.
     */
    fun setSeekLength(min: Int, max: Int, origin: Int, step: Float) {
        this.min = min(min, max).toFloat()
        this.max = max(min, max).toFloat()
        this.origin = origin.toFloat().coerceIn(this.min, this.max)
        this.step = if (step > 0f) step else 1f
        seekValue = snap(seekValue)
        invalidate()
    }

    fun setValue(value: Float) {
        seekValue = snap(value)
        invalidate()
    }

    fun getValue() = seekValue

    private fun snap(value: Float): Float {
        val inRange = value.coerceIn(min, max)
        // Rounds to the nearest multiple of step counted from min: with min 0 and step 0.25, 1.3
        // is 5.2 steps, rounded to 5, so 1.25.
        return ((inRange - min) / step).roundToInt() * step + min
    }

    /**
     * Getters, so they follow the current width and padding.
     */
    private val thumbRadius get() = 14f.dp
    private val trackStart get() = paddingLeft + thumbRadius
    private val trackEnd get() = width - paddingRight - thumbRadius

    /**
     * Linear from trackStart to trackEnd: with a track of 20..220 and a range of 0..100, 25 lands
     * at 70. An empty range puts every value at the start instead of dividing by zero.
     */
    private fun xOf(value: Float) =
        if (max == min) trackStart else trackStart + (value - min) / (max - min) * (trackEnd - trackStart)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(80.dp + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height - paddingBottom - thumbRadius - 4f.dp
        canvas.drawLine(trackStart, y, trackEnd, y, trackPaint)
        val x = xOf(seekValue)
        // Runs from origin to the thumb, so with origin in the middle the fill grows either way.
        canvas.drawLine(xOf(origin), y, x, y, fillPaint)
        canvas.drawCircle(x, y, thumbRadius, thumbPaint)
        // The value over the thumb, without decimals when the step is whole.
        val text = if (abs(step - step.roundToInt()) < 1e-6f) seekValue.roundToInt().toString()
        else String.format("%.2f", seekValue)
        canvas.drawText(text, x, y - thumbRadius - 8f.dp, textPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled bar returns false, so the event is not consumed here.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Stops a scrolling parent from taking over the horizontal drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                val span = trackEnd - trackStart
                // span is not positive before layout gives the view a width, so no value is set
                // then.
                if (span > 0) setValue(min + (event.x - trackStart) / span * (max - min))
            }
            MotionEvent.ACTION_UP -> onSeekChangeListener?.onSeekChange(this, seekValue)
        }
        return true
    }
}
