/*
 * Uploads the old answer picture at index through the answer endpoint as a multipart "file" part
 * with a timestamp name.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun TitleDetailActivity3Model.uploadOldAnswerPicture(index: Int): BaseBean<Upload> {
    // An index outside oldAnswerPictures throws before any request is made.
    val file = MultipartBody.Part.createFormData(
        "file",
        "${System.currentTimeMillis()}.jpg",
        File(oldAnswerPictures[index]).asRequestBody("multipart/form-data".toMediaType())
    )
    return api.uploadPictureAnswer(file)
}
