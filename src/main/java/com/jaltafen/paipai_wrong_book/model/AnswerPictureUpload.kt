/*
 * Uploads the stored answer picture at the given index as a multipart part named file and returns
 * the wrapped server response.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun ProblemLabelModel.uploadAnswerPicture(index: Int): BaseBean<Upload> {
    // Throws if the answer picture entry at index is null.
    val file = File(problem.answerPicture[index]!!)
    // The part is named from the current time in milliseconds plus .jpg, not from the local file
    // name.
    val multipart =
        MultipartBody.Part.createFormData(
            "file",
            "${System.currentTimeMillis()}.jpg",
            file.asRequestBody("multipart/form-data".toMediaType())
        )
    return api.uploadPictureAnswer(multipart)
}
