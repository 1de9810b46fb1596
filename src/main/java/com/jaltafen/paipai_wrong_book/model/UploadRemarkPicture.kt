/*
 * Uploads the remark picture at the given index of problem.remarkPicture as a multipart "file"
 * part and returns the wrapped Upload result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun ProblemLabelModel.uploadRemarkPicture(index: Int): BaseBean<Upload> {
    val filePart = MultipartBody.Part.createFormData(
        "file",
        System.currentTimeMillis().toString() + ".jpg",
        File(problem.remarkPicture!![index]).asRequestBody("multipart/form-data".toMediaType()),
    )
    // This shares api.uploadPictureRemark with uploadOldRemarkPicture, and only the source list
    // differs.
    return api.uploadPictureRemark(filePart)
}
