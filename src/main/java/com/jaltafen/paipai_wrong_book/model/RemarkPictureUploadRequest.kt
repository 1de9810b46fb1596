/*
 * Sends the remark picture at the given index of remarkPictures to uploadPictureRemark, the same
 * endpoint used for old remark pictures, as a multipart "file" part. The suspending caller
 * receives the result.
 */
package com.jaltafen.paipai_wrong_book.model

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class RemarkPictureUploadRequest(private val model : TitleDetailActivity2Model,
                                          private val index : Int) {
    suspend operator fun invoke() = model.api
        .uploadPictureRemark(
            MultipartBody.Part.createFormData(
                "file",
                "${System.currentTimeMillis()}.jpg",
                File(model.remarkPictures[index]).asRequestBody("multipart/form-data".toMediaType())
            )
        )
}
