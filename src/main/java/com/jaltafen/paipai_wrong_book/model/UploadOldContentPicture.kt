/*
 * Sends the old question picture at index to the same problem endpoint used for new question
 * pictures, and returns its Upload result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun TitleDetailActivity3Model.uploadOldContentPicture(index: Int): BaseBean<Upload> {
    // The body only points at the path, and the file is read when the request is written.
    val file = MultipartBody.Part.createFormData(
            "file",
            "${System.currentTimeMillis()}.jpg",
            File(oldTitlePictures[index]).asRequestBody("multipart/form-data".toMediaType()))
    return api.uploadPictureProblem(file)
}
