/*
 * Uploads the old remark picture at the given index through uploadPictureRemark, sent as a
 * multipart "file" part named with a timestamp. The suspending caller gets the response.
 */
package com.jaltafen.paipai_wrong_book.model

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class OldRemarkPictureUploadRequest(private val model : TitleDetailActivity2Model,
                                             private val index : Int) {
    suspend operator fun invoke() = model.api
        .uploadPictureRemark(
            MultipartBody.Part.createFormData(
                "file",
                "${System.currentTimeMillis()}.jpg",
                File(model.oldRemarkPictures[index]).asRequestBody("multipart/form-data".toMediaType())
            )
        )
}
