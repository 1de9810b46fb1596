/*
 * Turns a photo into a black-and-white image and saves it. It tries a remote service first and
 * falls back to on-device OpenCV thresholding. Both helpers report failure as an empty string, and
 * binary then returns the input path unchanged. The HTTP request blocks the calling thread, so
 * binary must run off the main thread.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.welvalor.wrongbook.core.extension.getPicturesPath

import java.io.File

import okhttp3.MultipartBody
import okhttp3.Request

import org.opencv.android.StaticHelper
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import com.jaltafen.paipai_wrong_book.utils.Global

interface IPictureBinaryModel {
    fun binary(path: String): String {
        var result = ""
        result = networkBinary(path)
        if (result.isEmpty()) {
            result = localBinary(path)
        }
        return result.ifEmpty { path }
    }

    /**
     * Uploads the file as base64 in a multipart form and expects the response body to be a base64
     * JPEG. The body is decoded to a bitmap and saved, and only a successful save returns a path.
     */
    private fun networkBinary(path: String): String {
        try {
            val file = File(path)

            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val base64 = Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
            builder.addFormDataPart("b64", base64)
            builder.addFormDataPart("filename", "${System.currentTimeMillis()}.jpg")
            val requestBody = builder.build()
            val request = Request.Builder()
                .url(Global.host("http://host-a.example:8012/photo"))
                .post(requestBody)
                .build()
            val response = RetrofitClient.okhttpClient16Seconds.newCall(request).execute()
            // 将字符串转化为图片
            val result = response.body?.string().orEmpty()

            val picPath = MyApplication.app.getPicturesPath()
            // Invalid base64 makes decode throw, and the catch returns an empty string. Valid
            // base64 that is not an image leaves saved false.
            val saved = Base64.decode(result, Base64.DEFAULT)?.let { bytes ->
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { bitmap ->
                    ImageUtils.save(bitmap, picPath, Bitmap.CompressFormat.JPEG, true)
                }
            } ?: false
            return if (saved) picPath else ""
        } catch (e: Exception) {
            return ""
        }
    }

    companion object {
        /**
         * This is shared by every implementer, so OpenCV only needs to load once per process. A
         * failed load is tried again on the next call.
         */
        var initOpenCV: Boolean = false
    }

    private fun localBinary(path: String): String {
        try {
            if (!initOpenCV) {
                initOpenCV = StaticHelper.initOpenCV(false)
                if (!initOpenCV) {
                    return ""
                }
            }

            val bitmap = BitmapFactory.decodeFile(path)
            val mat1 = Mat()
            val mat2 = Mat()
            Utils.bitmapToMat(bitmap, mat1)
            Imgproc.cvtColor(mat1, mat2, Imgproc.COLOR_RGB2GRAY)
            val mat3 = Mat()
            // The Gaussian adaptive threshold compares each pixel with the weighted mean of its
            // 25x25 neighbourhood minus 15, and sets it to 0 or 255.
            Imgproc.adaptiveThreshold(
                mat2,
                mat3,
                255.0,
                Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                Imgproc.THRESH_BINARY,
                25,
                15.0
            )
            // Overwrites the decoded bitmap's pixels in place, so the file saved below holds the
            // thresholded image.
            Utils.matToBitmap(mat3, bitmap)
            mat1.release()
            mat2.release()
            mat3.release()
            // 保存到本地
            val picPath = MyApplication.app.getPicturesPath()
            ImageUtils.save(bitmap, picPath, Bitmap.CompressFormat.JPEG, true)

            return picPath
        } catch (e: Exception) {
            return ""
        }
    }
}
