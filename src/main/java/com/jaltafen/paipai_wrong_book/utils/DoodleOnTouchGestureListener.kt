package com.jaltafen.paipai_wrong_book.utils

import android.graphics.Path
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import cn.hzw.doodle.DoodlePath
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleSelectableItem
import com.jaltafen.paipai_wrong_book.view.DoodleView

/**
 * Touch handling of a DoodleView: one finger draws with the doodle's current shape (a free-hand
 * stroke, or a filled rectangle from where the finger went down to where it is), a tap leaves a
 * dot, and two fingers zoom about their centre and move the picture. Points are kept in picture
 * pixels, so strokes stay on the picture at any zoom.
 */
class DoodleOnTouchGestureListener(
    private val doodle: DoodleView,
    private val selectionListener: ISelectionListener?
) : DoodleTouchDetector.OnTouchGestureListener {

    /**
     * Told when a selectable item is picked or one is to be created at a point. The brush and
     * shapes drawn here make no selectable items.
     */
    interface ISelectionListener {
        fun onSelectedItem(doodle: IDoodle?, selectableItem: IDoodleSelectableItem?, selected: Boolean)
        fun onCreateSelectableItem(doodle: IDoodle?, x: Float, y: Float)
    }

    private val path = Path()
    private var item: DoodlePath? = null
    private var startX = 0f
    private var startY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var lastFocusX = 0f
    private var lastFocusY = 0f

    override fun onDown(e: MotionEvent): Boolean {
        startX = doodle.toX(e.x)
        startY = doodle.toY(e.y)
        lastX = startX
        lastY = startY
        item = null
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val x = doodle.toX(e2.x)
        val y = doodle.toY(e2.y)
        val current = item
        if (doodle.shape == DoodleShape.FILL_RECT) {
            if (current == null) {
                item = DoodlePath.toShape(doodle, startX, startY, x, y).also { doodle.addItem(it) }
            } else {
                current.updateXY(startX, startY, x, y)
            }
        } else {
            if (current == null) {
                path.reset()
                path.moveTo(startX, startY)
                path.lineTo(x, y)
                item = DoodlePath.toPath(doodle, path).also { doodle.addItem(it) }
            } else {
                // A quadratic through the midpoint smooths the stroke between touch samples.
                path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2)
                current.updatePath(path)
            }
        }
        lastX = x
        lastY = y
        doodle.refresh()
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (doodle.shape == DoodleShape.HAND_WRITE) {
            val x = doodle.toX(e.x)
            val y = doodle.toY(e.y)
            path.reset()
            path.moveTo(x, y)
            path.lineTo(x + 0.1f, y)
            doodle.addItem(DoodlePath.toPath(doodle, path))
        }
        return true
    }

    override fun onUpOrCancel(e: MotionEvent) {
        item = null
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        lastFocusX = detector.focusX
        lastFocusY = detector.focusY
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // The picture point under the fingers' centre stays there while zooming, then follows the
        // centre as the fingers move.
        val scale = (doodle.doodleScale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
        doodle.setDoodleScale(scale, doodle.toX(detector.focusX), doodle.toY(detector.focusY))
        doodle.setDoodleTranslation(
            doodle.doodleTranslationX + detector.focusX - lastFocusX,
            doodle.doodleTranslationY + detector.focusY - lastFocusY
        )
        lastFocusX = detector.focusX
        lastFocusY = detector.focusY
        return true
    }

    private companion object {
        const val MIN_SCALE = 0.5f
        const val MAX_SCALE = 5f
    }
}
