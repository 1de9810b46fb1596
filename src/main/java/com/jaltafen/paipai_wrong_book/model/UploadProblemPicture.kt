/*
 * Reads the path at the given index of problem.oldProblemPicture, uploads that file through
 * api.uploadPictureProblem as a multipart "file" part and returns the wrapped Upload result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun ProblemLabelModel.uploadProblemPicture(index: Int): BaseBean<Upload> {
    // The part is typed multipart/form-data and named by the current time in milliseconds plus
    // ".jpg".
    val filePart = MultipartBody.Part.createFormData(
        "file",
        System.currentTimeMillis().toString() + ".jpg",
        File(problem.oldProblemPicture!![index]).asRequestBody("multipart/form-data".toMediaType()),
    )
    return api.uploadPictureProblem(filePart)
}
