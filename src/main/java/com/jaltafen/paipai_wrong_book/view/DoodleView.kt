package com.jaltafen.paipai_wrong_book.view

import android.content.Context
import android.graphics.Bitmap
import cn.hzw.doodle.IDoodleListener

/**
 * Doodle over a picture whose save() hands back only the stroke layer: a transparent bitmap the
 * size of the picture with the items drawn on it, which callers lay over copies of their pictures.
 * mBitmap is the picture being drawn on.
 */
open class DoodleView(
    context: Context,
    bitmap: Bitmap,
    optimizeDrawing: Boolean,
    listener: IDoodleListener
) : cn.hzw.doodle.DoodleView(context, bitmap, optimizeDrawing, listener) {

    @JvmField
    val mBitmap: Bitmap = bitmap

    override fun createSaveBitmap(): Bitmap =
        Bitmap.createBitmap(mBitmap.width, mBitmap.height, Bitmap.Config.ARGB_8888)
}
