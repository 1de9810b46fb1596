/*
 * Uploads the old answer picture at the given index of oldAnswerPictures as a multipart "file"
 * part through uploadPictureAnswer. It returns that call's result to the suspending caller.
 */
package com.jaltafen.paipai_wrong_book.model

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class OldAnswerPictureUploadRequest(private val model : TitleDetailActivity2Model,
                                             private val index : Int) {
    suspend operator fun invoke() = model.api
        .uploadPictureAnswer(
            MultipartBody.Part.createFormData(
                "file",
                "${System.currentTimeMillis()}.jpg",
                File(model.oldAnswerPictures[index]).asRequestBody("multipart/form-data".toMediaType())
            )
        )
}
