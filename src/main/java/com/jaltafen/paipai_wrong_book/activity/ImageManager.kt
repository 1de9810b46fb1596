package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ImageUtils
import com.welvalor.wrongbook.core.extension.getPicturesPath
import org.opencv.android.StaticHelper
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * Local (OpenCV) processing of a photographed page into the two pictures a paper page keeps: an
 * evened-out colour picture and a binary (black on white) one. Each call reads the picture at
 * path, writes the result to a new file and gives its path; it gives null when OpenCV cannot be
 * loaded or the picture cannot be read or written. Call it off the main thread.
 */
class ImageManager {

    /** Where a processed picture was written. */
    class Result(val filePath: String?)

    /**
     * The colour picture with its lighting evened out when flatten > 0, so the paper comes out
     * white and shadows fade; with flatten 0 it is a plain copy.
     */
    fun processBinaryColorImage(context: Context, path: String, flatten: Int): Result? {
        val rgb = load(path) ?: return null
        val out = if (flatten > 0) flattenLight(rgb, flatten).also { rgb.release() } else rgb
        return save(context, out)
    }

    /**
     * The binary picture: grey (of the evened-out picture when flatten > 0), thresholded against
     * each pixel's neighbourhood. With clear, the specks left on blank paper are filled.
     */
    fun processBinaryClearImage(context: Context, path: String, clear: Boolean, flatten: Int = 0): Result? {
        var rgb = load(path) ?: return null
        if (flatten > 0) rgb = flattenLight(rgb, flatten).also { rgb.release() }
        val gray = Mat()
        Imgproc.cvtColor(rgb, gray, Imgproc.COLOR_RGB2GRAY)
        rgb.release()
        val binary = Mat()
        Imgproc.adaptiveThreshold(
            gray, binary, 255.0, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 25, 15.0
        )
        gray.release()
        if (clear) {
            val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(2.0, 2.0))
            Imgproc.morphologyEx(binary, binary, Imgproc.MORPH_CLOSE, kernel)
            kernel.release()
        }
        return save(context, binary)
    }

    private fun load(path: String): Mat? {
        if (path.isEmpty() || !openCV()) return null
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val rgba = Mat()
        Utils.bitmapToMat(bitmap, rgba)
        bitmap.recycle()
        val rgb = Mat()
        Imgproc.cvtColor(rgba, rgb, Imgproc.COLOR_RGBA2RGB)
        rgba.release()
        return rgb
    }

    /**
     * Divides the picture by its background (a strong blur of a shrunken copy, after closing away
     * the strokes), which brings the paper to white whatever the light was. A higher flatten
     * closes with a bigger kernel, so thicker strokes are kept out of the background.
     */
    private fun flattenLight(rgb: Mat, flatten: Int): Mat {
        val small = Mat()
        val scale = 0.25
        Imgproc.resize(rgb, small, Size(), scale, scale, Imgproc.INTER_AREA)
        val kernelSize = 5.0 + 2 * (flatten - 1)
        val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(kernelSize, kernelSize))
        Imgproc.morphologyEx(small, small, Imgproc.MORPH_CLOSE, kernel)
        kernel.release()
        Imgproc.GaussianBlur(small, small, Size(0.0, 0.0), 8.0)
        val background = Mat()
        Imgproc.resize(small, background, rgb.size(), 0.0, 0.0, Imgproc.INTER_LINEAR)
        small.release()
        val out = Mat()
        Core.divide(rgb, background, out, 255.0)
        background.release()
        return out
    }

    private fun save(context: Context, mat: Mat): Result? {
        val bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(mat, bitmap)
        mat.release()
        val filePath = context.getPicturesPath()
        return if (ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG, true)) Result(filePath) else null
    }

    companion object {
        @Volatile
        private var opened = false

        /** Loads the OpenCV natives once. */
        @Synchronized
        private fun openCV(): Boolean {
            if (!opened) opened = StaticHelper.initOpenCV(false)
            return opened
        }
    }
}
