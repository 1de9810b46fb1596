/*
 * Uploads the answer picture file at index through the model's API as a multipart part named
 * "file", and suspends until the response arrives.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class UploadAnswerTask(
    private val model: TitleDetailActivity3Model,
    private val index: Int
) {
    suspend fun run(): BaseBean<Upload> {
        // The entry of answerPictures at index is read as a file path. Its upload name is the
        // current time in milliseconds plus ".jpg".
        val picturePart = MultipartBody.Part.createFormData(
            "file",
            "${System.currentTimeMillis()}.jpg",
            File(model.answerPictures[index]).asRequestBody("multipart/form-data".toMediaType())
        )
        return model.api.uploadPictureAnswer(picturePart)
    }
}
