/*
 * Uploads an image file as a multipart part named file and returns the rectification response from
 * newPatOcrRectify.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRectifyBean
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 上传图片，请求矫正
 */
suspend fun CameraActivityModel.uploadRectifyImage(file: File): BaseBean<NewPatOcrRectifyBean> {
    val fileBody = MultipartBody.Part.createFormData(
        "file",
        file.name,
        file.asRequestBody("multipart/form-data".toMediaType())
    )
    // Unlike the JSON variant, the raw file goes up without base64 encoding.
    return api.newPatOcrRectify(fileBody)
}
