/*
 * Uploads a problem picture by wrapping the file in a multipart form part named file, with its own
 * name and a multipart/form-data body. It then suspends on the model API's upload call and returns
 * the BaseBean<Upload> response.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** 上传题目请求 */
private class UploadContentRequest(private val model: PaperActivityModel, private val file: File) {
    suspend operator fun invoke(): BaseBean<Upload> {
        val part =
            MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("multipart/form-data".toMediaType()))
        return model.api.uploadPictureProblem(part)
    }
}
