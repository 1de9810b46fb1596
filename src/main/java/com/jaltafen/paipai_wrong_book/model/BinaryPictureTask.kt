/*
 * Loads a photo from disk, shrinks it to at most 1024 pixels wide, and hands it to the preview
 * model. It first assigns the model's colour, binary and standby paths, then gives a mutable copy
 * to createBinaryStandbyPicture, saves the scaled image as JPEG to colorPath, and finally calls
 * imageProcessing. The paths are set before the save and the model calls that follow.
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

class BinaryPictureTask(
    private val path: String,
    private val model: PreviewActivityModel
) {
    fun run() {
        var bitmap = BitmapFactory.decodeFile(path)
        model.colorPath = MyApplication.app.getPicturesPath()
        model.binaryPath = MyApplication.app.getPicturesPath()
        model.binaryStandbyPath = MyApplication.app.getPicturesPath()
        LogUtils.error(
            "onCreate: sure " +
                    "\ncolorPath " + model.colorPath +
                    " \nbinaryPath " + model.binaryPath +
                    " \nbinaryStandbyPath " + model.binaryStandbyPath
        )

        // 降低图片分辨率
        var width = bitmap.width
        var height = bitmap.height
        LogUtils.error("picture 1 : width " + width + "  height " + height)
        val limitSize = 1024
        // Only images wider than 1024 are scaled; narrower ones keep their original size and
        // config.
        if (width > limitSize) {
            // 计算新的宽高
            val ratio = limitSize * 1.0f / width
            val newWidth = limitSize
            // Height keeps the aspect ratio: 4000x3000 gives ratio 0.256 and height 1024 / (4000 /
            // 3000) = 768.
            val newHeight = (limitSize / (width * 1.0f / height)).toInt()
            // 创建缩放后的Bitmap
            val matrix = Matrix()
            matrix.postScale(ratio, ratio, 0f, 0f)
            // The new bitmap uses RGB_565, so any alpha is dropped; scaling about the top-left
            // origin makes the drawing fill it exactly.
            val resizedBitmap =
                Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(resizedBitmap)
            canvas.drawBitmap(bitmap, matrix, Paint())
            bitmap = resizedBitmap
            width = newWidth
            height = newHeight
        }
        LogUtils.error("picture 2 : width " + width + "  height " + height)
        // A mutable copy lets the standby step change pixels without altering the bitmap saved
        // below.
        val standbyBitmap = bitmap.copy(bitmap.config, true)
        model.createBinaryStandbyPicture(standbyBitmap)
        ImageUtils.save(bitmap, model.colorPath, Bitmap.CompressFormat.JPEG, true)
        model.imageProcessing()
    }
}
