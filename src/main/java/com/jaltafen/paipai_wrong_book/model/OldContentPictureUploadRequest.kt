/*
 * Sends the old title picture at the given index through uploadPictureProblem as a multipart
 * "file" part. Its result goes to the suspending caller for the old content handler.
 */
package com.jaltafen.paipai_wrong_book.model

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class OldContentPictureUploadRequest(private val model : TitleDetailActivity2Model,
                                              private val index : Int) {
    suspend operator fun invoke() = model.api
        .uploadPictureProblem(
            MultipartBody.Part.createFormData(
                "file",
                "${System.currentTimeMillis()}.jpg",
                File(model.oldTitlePictures[index]).asRequestBody("multipart/form-data".toMediaType())
            )
        )
}
