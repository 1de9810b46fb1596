/*
 * Extracts text from an image file. It uses a remote OCR endpoint first and, if that yields
 * nothing, an on-device text analyzer. ocr returns an empty string when both fail. The HTTP
 * request blocks the calling thread, so ocr must run off the main thread.
 */
package com.jaltafen.paipai_wrong_book.model

import android.graphics.BitmapFactory
import android.util.Base64

import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLText
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

import java.io.File

import okhttp3.MultipartBody
import okhttp3.Request
import com.jaltafen.paipai_wrong_book.utils.Global

interface IPictureOCRModel {
    fun ocr(path: String): String {
        var result = ""
        result = networkOCR(path)
        if (result.isEmpty()) {
            result = localOCR(path)
        }
        return result
    }

    fun networkOCR(path: String): String {
        var result = ""
        try {
            val file = File(path)

            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val base64 = Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
            builder.addFormDataPart("b64", base64)
            builder.addFormDataPart("filename", "${System.currentTimeMillis()}.jpg")
            val requestBody = builder.build()
            val request = Request.Builder()
                .url(Global.host("http://host-b.example:8013/ocr"))
                .post(requestBody)
                .build()
            val response = RetrofitClient.okhttpClient16Seconds.newCall(request).execute()
            // use closes the response. Only a successful status copies the body, so an error
            // status or an empty body leaves the result empty and triggers the local fallback.
            response.use { resp ->
                if (resp.isSuccessful) {
                    resp.body?.string()?.let {
                        result = it
                    }
                }
            }
            return result
        } catch (e: Exception) {
            return result
        }
    }

    fun localOCR(path: String): String {
        var result = ""
        var textAnalyzer: MLTextAnalyzer? = null
        try {
            // The analyzer is created for each call and stopped in finally, so it is released even
            // when analysis throws.
            textAnalyzer = MLTextAnalyzer.Factory(MyApplication.app)
                .setLocalOCRMode(1)
                .setLanguage("zh")
                .create()
            val frame = MLFrame.fromBitmap(BitmapFactory.decodeFile(path))
            textAnalyzer?.analyseFrame(frame)?.let { sparseArray ->
                for (i in 0 until sparseArray.size()) {
                    val key = sparseArray.keyAt(i)
                    val text = sparseArray.valueAt(i) as MLText.Block
                    result += text.stringValue
                }
            }
        } catch (e: Exception) {
            // 识别失败时返回已识别的部分
        } finally {
            textAnalyzer?.stop()
        }
        return result
    }
}
