/*
 * Turns a bitmap into a black-and-white copy by grayscale conversion and adaptive thresholding. It
 * saves the result to binaryStandbyPath and marks the standby picture as ready. The bitmap passed
 * in is overwritten with the result.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap

import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.ImageUtils

import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

fun PaperActivityModel.createBinaryStandbyPicture(bitmap: Bitmap) {
    val ST = System.currentTimeMillis()
    LogUtils.error("createBinaryStandbyPicture: ST $ST")
    // 初始化 Mat，用户存储图像数据
    val src = Mat()
    val gray = Mat()
    Utils.bitmapToMat(bitmap, src);
    Imgproc.cvtColor(src, gray, Imgproc.COLOR_RGB2GRAY)
    val matResult = Mat()
    // Gaussian-weighted 25×25 neighbourhood: a pixel becomes 255 when brighter than its local mean
    // minus 15, otherwise 0.
    Imgproc.adaptiveThreshold(
        gray,
        matResult,
        255.0,
        Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
        Imgproc.THRESH_BINARY,
        25,
        15.0
    )
    // Mat to Bitmap
    Utils.matToBitmap(matResult, bitmap)
    // Mats hold native memory, so they are released explicitly once the result is copied out.
    src.release()
    gray.release()
    matResult.release()
    ImageUtils.save(bitmap, binaryStandbyPath, Bitmap.CompressFormat.JPEG, true)
    // Set only after the save call returns, so the flag follows the file write.
    standby = true
    val ET = System.currentTimeMillis()
    LogUtils.error("createBinaryStandbyPicture: ET $ET")
    LogUtils.error("createBinaryStandbyPicture: SUM " + (ET - ST) / 1000f)
}
