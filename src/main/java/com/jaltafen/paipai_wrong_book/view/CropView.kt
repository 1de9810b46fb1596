package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.xulin.display.extension.dp
import kotlin.math.hypot

/**
 * A picture with a four-cornered crop outline the user drags by its corners. The corners are
 * picture pixels in the order top-left, top-right, bottom-right, bottom-left. setCropPoints keeps
 * the caller's array and moves its points in place, so the caller sees every drag in it.
 */
class CropView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var cropPoints: Array<Point>? = null

    private var draggingPoint: Point? = null

    private val touchRadius = 40.dp.toFloat()

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFF296CD6.toInt()
        strokeWidth = 2f.dp
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFF296CD6.toInt()
    }
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0x66000000
    }
    private val path = Path()
    private val mapped = FloatArray(8)

    init {
        scaleType = ScaleType.FIT_CENTER
        // Room around the picture so the corner handles stay inside the view.
        val padding = 30.dp
        setPadding(padding, padding, padding, padding)
    }

    fun setCropPoints(points: Array<Point>) {
        cropPoints = points
        invalidate()
    }

    /**
     * Crops to the whole picture: its four corners. Without a picture nothing changes.
     */
    fun setFullImgCrop() {
        val drawable = drawable ?: return
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        if (w <= 0 || h <= 0) return
        setCropPoints(arrayOf(Point(0, 0), Point(w, 0), Point(w, h), Point(0, h)))
    }

    /**
     * Maps the picture pixels of the four corners into view coordinates, into mapped; false while
     * there is no picture or no full set of corners.
     */
    private fun mapPoints(): Boolean {
        val points = cropPoints ?: return false
        if (drawable == null || points.size < 4) return false
        for (i in 0 until 4) {
            mapped[i * 2] = points[i].x.toFloat()
            mapped[i * 2 + 1] = points[i].y.toFloat()
        }
        imageMatrix.mapPoints(mapped)
        for (i in 0 until 4) {
            mapped[i * 2] += paddingLeft
            mapped[i * 2 + 1] += paddingTop
        }
        return true
    }

    /**
     * The corner within touchRadius of the touch, or null. Called by reflection from PictureAdapter,
     * which stops the pager from scrolling while a corner is held.
     */
    private fun getNearbyPoint(event: MotionEvent): Point? {
        if (!mapPoints()) return null
        val points = cropPoints ?: return null
        for (i in 0 until 4) {
            if (hypot(event.x - mapped[i * 2], event.y - mapped[i * 2 + 1]) <= touchRadius) {
                return points[i]
            }
        }
        return null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                draggingPoint = getNearbyPoint(event)
                if (draggingPoint != null) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val point = draggingPoint
                val drawable = drawable
                if (point != null && drawable != null) {
                    // Back from view coordinates to picture pixels, kept inside the picture.
                    val xy = floatArrayOf(event.x - paddingLeft, event.y - paddingTop)
                    val inverse = Matrix()
                    if (imageMatrix.invert(inverse)) {
                        inverse.mapPoints(xy)
                        point.x = xy[0].toInt().coerceIn(0, drawable.intrinsicWidth)
                        point.y = xy[1].toInt().coerceIn(0, drawable.intrinsicHeight)
                        invalidate()
                    }
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (draggingPoint != null) {
                    draggingPoint = null
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mapPoints()) return
        path.reset()
        path.moveTo(mapped[0], mapped[1])
        for (i in 1 until 4) {
            path.lineTo(mapped[i * 2], mapped[i * 2 + 1])
        }
        path.close()
        // Filled inverted, the outline dims everything outside it.
        path.fillType = Path.FillType.INVERSE_WINDING
        canvas.drawPath(path, maskPaint)
        path.fillType = Path.FillType.WINDING
        canvas.drawPath(path, linePaint)
        for (i in 0 until 4) {
            canvas.drawCircle(mapped[i * 2], mapped[i * 2 + 1], 10f.dp, pointPaint)
        }
    }
}
