package com.jaltafen.paipai_wrong_book.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.extension.addColorBackground
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.welvalor.wrongbook.core.extension.getPicturesPath
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Picture files of papers and questions. Every function works on files and returns the path of a
 * new JPEG in the app's pictures folder; it blocks, so callers run it off the main thread.
 */
object PictureHelper {

    /** The longest side a compressed picture keeps, px. */
    private const val MAX_SIDE = 2560

    private const val JPEG_QUALITY = 85

    /**
     * A smaller copy of the picture at [path]: its longest side at most MAX_SIDE, saved as JPEG.
     * Returns [path] itself when the picture can't be read or written.
     */
    fun compressPicture(path: String): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return path
        var sample = 1
        while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return path
        val longest = max(decoded.width, decoded.height)
        val scaled = if (longest > MAX_SIDE) {
            val ratio = MAX_SIDE.toFloat() / longest
            Bitmap.createScaledBitmap(decoded, (decoded.width * ratio).roundToInt(), (decoded.height * ratio).roundToInt(), true)
        } else {
            decoded
        }
        val opaque = scaled.addColorBackground()
        if (scaled !== decoded) scaled.recycle()
        decoded.recycle()
        return save(opaque) ?: path
    }

    /**
     * A black-and-white copy of the picture at [colorPath] (dark strokes on white), made by
     * thresholding each pixel's brightness against the picture's mean. Returns [colorPath] when
     * the picture can't be read or written.
     */
    fun networkBinary(colorPath: String): String {
        val source = BitmapFactory.decodeFile(colorPath) ?: return colorPath
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        source.recycle()
        val luma = IntArray(pixels.size)
        var sum = 0L
        for (i in pixels.indices) {
            val p = pixels[i]
            val y = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000
            luma[i] = y
            sum += y
        }
        // Strokes are darker than paper: a pixel clearly below the mean brightness is ink.
        val threshold = if (pixels.isEmpty()) 128 else (sum / pixels.size * 0.85).toInt()
        for (i in pixels.indices) {
            pixels[i] = if (luma[i] < threshold) Color.BLACK else Color.WHITE
        }
        val binary = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        return save(binary) ?: colorPath
    }

    /**
     * Saves a picture the image server sent as Base64 text (a "data:image/…;base64," prefix is
     * allowed) and returns its path; throws when the text is not a picture.
     */
    fun generatePicture(base64: String): String {
        val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IllegalArgumentException("not a picture")
        val opaque = bitmap.addColorBackground()
        bitmap.recycle()
        return save(opaque) ?: throw IllegalStateException("picture not saved")
    }

    /**
     * Prepares the picture at [path] as a paper page and reports it as "path,width": the page's
     * path (this same file: no perspective correction is done on the phone) and its width in px.
     * A picture that can't be read gives "path,0".
     */
    fun redress(path: String): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        return "$path,${max(bounds.outWidth, 0)}"
    }

    /** Saves [bitmap] (recycled afterwards) as a new JPEG; its path, or null when saving failed. */
    private fun save(bitmap: Bitmap): String? {
        val path = MyApplication.app.getPicturesPath()
        val saved = ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, JPEG_QUALITY, true)
        return if (saved && File(path).exists()) path else null
    }
}
