/*
 * Sends one old-answer picture as a multipart "file" part through api.uploadPictureAnswer and
 * returns the wrapped Upload result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun ProblemLabelModel.uploadOldAnswerPicture(index: Int): BaseBean<Upload> {
    // The sent file name is the current time in milliseconds plus ".jpg", not the local file's
    // name.
    val filePart = MultipartBody.Part.createFormData(
        "file",
        System.currentTimeMillis().toString() + ".jpg",
        File(problem.oldAnswerPicture!![index]).asRequestBody("multipart/form-data".toMediaType()),
    )
    return api.uploadPictureAnswer(filePart)
}
