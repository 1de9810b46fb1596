/*
 * Sends one local remark picture, picked by index from the model's remarkPictures paths, to the
 * server as a multipart "file" part and returns the server's Upload result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun uploadRemarkPicture(model: TitleDetailActivity3Model, index: Int): BaseBean<Upload> {
    // The upload file name is the current time in milliseconds plus ".jpg", not the local file's
    // own name.
    return model.api.uploadPictureRemark(
        MultipartBody.Part.createFormData(
            "file",
            "${System.currentTimeMillis()}.jpg",
            File(model.remarkPictures[index]).asRequestBody(
                "multipart/form-data".toMediaType()
            )
        )
    )
}
