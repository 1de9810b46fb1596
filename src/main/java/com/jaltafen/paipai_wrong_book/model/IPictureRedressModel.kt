/*
 * Sends a photo to a remote correction endpoint and saves the returned image locally. It returns
 * the saved path, or the original path on any failure. Images wider than 2160 pixels are scaled
 * down first, then re-encoded as full-quality JPEG before upload. The request blocks the calling
 * thread, so redress must run off the main thread.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Base64

import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.welvalor.wrongbook.core.extension.getPicturesPath

import java.io.ByteArrayOutputStream

import okhttp3.MultipartBody
import okhttp3.Request
import com.jaltafen.paipai_wrong_book.utils.Global

interface IPictureRedressModel {
    fun redress(path: String): String {
        try {
            var bitmap: Bitmap?
            // 宽度超过 2160 时等比缩小
            BitmapFactory.decodeFile(path).apply {
                val width = this.width
                val height = this.height
                if (width > 2160) {
                    val ratio = 1.0f * 2160f / width
                    // The height keeps the aspect ratio. For example, a 4320x2160 image has an
                    // aspect ratio of 2.0, giving a 2160x1080 target, and the matrix scales by 0.5
                    // from the top-left corner. RGB_565 drops alpha and reduces colour depth.
                    val bitmap2 = Bitmap.createBitmap(2160, (2160f / (width * 1.0f / height)).toInt(), Bitmap.Config.RGB_565)
                    val canvas = Canvas(bitmap2!!)
                    val matrix = Matrix()
                    matrix.postScale(ratio, ratio, 0f, 0f)
                    canvas.drawBitmap(this, matrix, Paint())
                    bitmap = bitmap2
                } else {
                    bitmap = this
                }
            }
            val oBytes = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, oBytes)// 质量
            oBytes.flush()
            oBytes.close()
            val base64 = Base64.encodeToString(oBytes.toByteArray(), Base64.DEFAULT)

            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            builder.addFormDataPart("b64", base64)
            builder.addFormDataPart("filename", "${System.currentTimeMillis()}.jpg")
            builder.addFormDataPart("repoint", "")
            builder.addFormDataPart("path", "None")
            val requestBody = builder.build()
            val request = Request.Builder()
                .url(Global.host("http://host-a.example:8012/recon"))
                .post(requestBody)
                .build()
            var result = ""
            val response = RetrofitClient.okhttpClient16Seconds.newCall(request).execute()
            response.body?.string()?.let {
                result = it
            }

            val picPath = MyApplication.app.getPicturesPath()
            // A body that is not base64 throws, and the catch returns the input path. A body that
            // decodes but is not an image leaves saved false, with the same result.
            val saved = Base64.decode(result, Base64.DEFAULT)?.let { bytes ->
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { bitmap3 ->
                    ImageUtils.save(bitmap3, picPath, Bitmap.CompressFormat.JPEG, true)
                }
            } ?: false
            return if (saved) picPath else path
        } catch (e: Exception) {
            return path
        }
    }
}
