/*
 * Turns a bitmap into black and white with OpenCV adaptive thresholding, writes the result back
 * into the same bitmap, saves it as JPEG to binaryStandbyPath and sets model.standby. The bitmap
 * must be mutable, since matToBitmap overwrites it.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap

import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.ImageUtils

import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

class BinaryStandbyTask(
    private val bitmap: Bitmap,
    private val model: PreviewActivityModel
) {

    fun run() {
        val timeStart = System.currentTimeMillis()
        LogUtils.error("createBinaryStandbyPicture: ST $timeStart")
        val source = Mat()
        val gray = Mat()
        Utils.bitmapToMat(bitmap, source)
        Imgproc.cvtColor(source, gray, Imgproc.COLOR_RGB2GRAY)
        val binary = Mat()
        // Each pixel is compared with the Gaussian-weighted mean of its 25x25 neighbourhood minus
        // 15; pixels above that become 255, the rest 0.
        Imgproc.adaptiveThreshold(
            gray,
            binary,
            255.0,
            Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
            Imgproc.THRESH_BINARY,
            25,
            15.0
        )
        // 转为bitmap
        Utils.matToBitmap(binary, bitmap)
        // Mats hold native memory outside the Java heap, so they are released explicitly.
        source.release()
        gray.release()
        binary.release()
        ImageUtils.save(bitmap, model.binaryStandbyPath, Bitmap.CompressFormat.JPEG, true)
        model.standby = true
        val timeEnd = System.currentTimeMillis()
        LogUtils.error("createBinaryStandbyPicture: ET $timeEnd")
        LogUtils.error("createBinaryStandbyPicture: SUM " + (timeEnd - timeStart).toFloat() / 1000)
    }
}
