// Stand-in for the unpublished com.xulin drawable utility (not served): a circle in one colour,
// centred in the bounds, as wide as their shorter side.
package com.xulin.drawable

import android.graphics.Path
import android.graphics.RectF

class CircleDrawable(color: Int) : FilledDrawable() {

    init {
        paint.color = color
    }

    override fun addShape(path: Path, rect: RectF) {
        path.addCircle(rect.centerX(), rect.centerY(), minOf(rect.width(), rect.height()) / 2f, Path.Direction.CW)
    }
}
