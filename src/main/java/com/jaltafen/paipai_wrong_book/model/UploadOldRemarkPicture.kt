/*
 * Sends the old-remark picture at the given index as a multipart "file" part through
 * api.uploadPictureRemark and returns the wrapped Upload result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun ProblemLabelModel.uploadOldRemarkPicture(index: Int): BaseBean<Upload> {
    // The !! and the index access throw if the list is null or the index is out of range.
    val filePart = MultipartBody.Part.createFormData(
        "file",
        System.currentTimeMillis().toString() + ".jpg",
        File(problem.oldRemarkPicture!![index]).asRequestBody("multipart/form-data".toMediaType()),
    )
    return api.uploadPictureRemark(filePart)
}
