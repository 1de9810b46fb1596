// Stand-in for the unpublished com.xulin drawable utility (not served): a rounded rectangle in
// one colour. Without a radius the ends are fully round (radius = half the shorter side); radii
// (an array or eight values) are the corner radii of Path.addRoundRect (top-left x/y, top-right,
// bottom-right, bottom-left).
package com.xulin.drawable

import android.graphics.Path
import android.graphics.RectF

class RoundRectDrawable private constructor(
    color: Int,
    private val radius: Float?,
    private val radii: FloatArray?
) : FilledDrawable() {

    constructor(color: Int) : this(color, null, null)

    constructor(color: Int, radius: Float) : this(color, radius, null)

    constructor(color: Int, radii: FloatArray) : this(color, null, radii)

    constructor(
        color: Int,
        topLeftX: Float, topLeftY: Float, topRightX: Float, topRightY: Float,
        bottomRightX: Float, bottomRightY: Float, bottomLeftX: Float, bottomLeftY: Float
    ) : this(
        color,
        floatArrayOf(topLeftX, topLeftY, topRightX, topRightY, bottomRightX, bottomRightY, bottomLeftX, bottomLeftY)
    )

    init {
        paint.color = color
    }

    override fun addShape(path: Path, rect: RectF) {
        if (radii != null) {
            path.addRoundRect(rect, radii, Path.Direction.CW)
        } else {
            val r = radius ?: (minOf(rect.width(), rect.height()) / 2f)
            path.addRoundRect(rect, r, r, Path.Direction.CW)
        }
    }
}
