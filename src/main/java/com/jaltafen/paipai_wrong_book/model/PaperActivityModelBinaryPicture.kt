/*
 * Loads an image from disk and sets the three output paths. It downscales the image to at most
 * 1024 px wide and splits the work two ways. A mutable copy goes to createBinaryStandbyPicture,
 * and the scaled colour image is saved to colorPath. imageProcessing then runs.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.welvalor.wrongbook.core.extension.getPicturesPath

fun PaperActivityModel.binaryPicture(path: String) {
    var bitmap: Bitmap? = BitmapFactory.decodeFile(path)
    // Each path takes its own getPicturesPath call.
    colorPath = MyApplication.app.getPicturesPath()
    binaryPath = MyApplication.app.getPicturesPath()
    binaryStandbyPath = MyApplication.app.getPicturesPath()
    LogUtils.error(
        "onCreate: sure \n" + "colorPath $colorPath \n" +
                "binaryPath $binaryPath \n" +
                "binaryStandbyPath $binaryStandbyPath"
    )
    // 按比例缩放后得到的Bitmap
    var newBitmap: Bitmap? = null
    // 原始图像的宽
    val srcWidth = bitmap!!.width
    // 原始图像的高
    val srcHeight = bitmap.height
    // 缩放图像的宽
    var newWidth = srcWidth
    // 缩放图像的高
    var newHeight = srcHeight
    LogUtils.error("picture 1 : width $newWidth  height $newHeight")
    // Only images wider than 1024 px are scaled. Narrower ones keep their size and newBitmap stays
    // null.
    if (newWidth > 1024) {
        // 计算缩放比
        val scaleWidth = 1.0f * 1024 / newWidth
        // 新的图像的高
        newHeight = (1024 / (newWidth * 1.0f / newHeight)).toInt()
        newWidth = 1024
        val matrix = Matrix()
        // 缩放
        matrix.postScale(scaleWidth, scaleWidth, 0f, 0f)
        // 得到按比例缩放后的Bitmap
        newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(bitmap, matrix, Paint())
    }
    // The decoded bitmap is replaced by the scaled one only when scaling happened.
    newBitmap?.let { bitmap = it }
    LogUtils.error("picture 2 : width $newWidth  height $newHeight")
    bitmap?.let {
        // A mutable copy is needed because the standby routine writes the thresholded pixels into
        // its argument. The colour image therefore stays untouched for the save below.
        val copy = it.copy(it.config, true)
        createBinaryStandbyPicture(copy)
        ImageUtils.save(it, colorPath, Bitmap.CompressFormat.JPEG, true)
        // 处理结果
        imageProcessing()
    }
}
