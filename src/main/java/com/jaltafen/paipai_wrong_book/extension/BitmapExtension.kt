package com.jaltafen.paipai_wrong_book.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import com.blankj.utilcode.util.ImageUtils
import java.io.ByteArrayOutputStream

/**
 * A copy of this bitmap drawn over an opaque background (white by default), for saving as JPEG,
 * which has no alpha: transparent parts would otherwise turn black.
 */
fun Bitmap.addColorBackground(color: Int = Color.WHITE): Bitmap {
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(color)
    canvas.drawBitmap(this, 0f, 0f, null)
    return result
}

/**
 * The picture file at this path, decoded and turned by [degree] (clockwise); null when it can't be
 * decoded.
 */
fun String.bitmap(degree: Float = 0f): Bitmap? {
    val source = BitmapFactory.decodeFile(this) ?: return null
    if (degree % 360f == 0f) return source
    val matrix = Matrix().apply { postRotate(degree) }
    val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    if (rotated !== source) source.recycle()
    return rotated
}

/**
 * This bitmap as JPEG bytes.
 */
fun Bitmap.readBytes(quality: Int = 100): ByteArray =
    ByteArrayOutputStream().use {
        compress(Bitmap.CompressFormat.JPEG, quality, it)
        it.toByteArray()
    }

/**
 * Saves the picture at this path turned by [degree] (clockwise) as a JPEG at [newPath] and returns
 * [newPath]; returns this path unchanged when the picture can't be read or written.
 */
fun String.rotatePicture(degree: Float, newPath: String): String {
    val rotated = bitmap(degree) ?: return this
    return if (ImageUtils.save(rotated.addColorBackground(), newPath, Bitmap.CompressFormat.JPEG, true)) {
        rotated.recycle()
        newPath
    } else {
        rotated.recycle()
        this
    }
}
