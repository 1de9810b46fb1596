// Stand-in for the unpublished com.xulin drawable utility (not served): a picture, centre-cropped
// into a circle as wide as the bounds' shorter side.
package com.xulin.drawable

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF

class CirclePictureDrawable(bitmap: Bitmap) : BitmapFilledDrawable(bitmap) {

    override fun addShape(path: Path, rect: RectF) {
        path.addCircle(rect.centerX(), rect.centerY(), minOf(rect.width(), rect.height()) / 2f, Path.Direction.CW)
    }
}
