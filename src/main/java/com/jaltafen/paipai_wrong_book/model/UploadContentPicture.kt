/*
 * Sends one picture from titlePictures as a multipart "file" part to the problem upload endpoint
 * and returns the wrapped Upload result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun TitleDetailActivity3Model.uploadContentPicture(index: Int): BaseBean<Upload> {
    // The filename is the current time in milliseconds, not the local file's name.
    val file = MultipartBody.Part.createFormData(
            "file",
            "${System.currentTimeMillis()}.jpg",
            File(titlePictures[index]).asRequestBody("multipart/form-data".toMediaType()))
    return api.uploadPictureProblem(file)
}
