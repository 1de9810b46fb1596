// Stand-in for the unpublished com.xulin drawable utility (not served): a picture, centre-cropped
// to the bounds, with corners rounded by radius px.
package com.xulin.drawable

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF

class RoundRectPictureDrawable(bitmap: Bitmap, private val radius: Float) : BitmapFilledDrawable(bitmap) {

    override fun addShape(path: Path, rect: RectF) {
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
    }
}
