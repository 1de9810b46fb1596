/*
 * Uploads the old remark picture at index to the remark endpoint as a multipart "file" part and
 * returns the server's wrapped response.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun TitleDetailActivity3Model.uploadOldRemarkPicture(index: Int): BaseBean<Upload> {
    val file = MultipartBody.Part.createFormData(
        "file",
        "${System.currentTimeMillis()}.jpg",
        File(oldRemarkPictures[index]).asRequestBody("multipart/form-data".toMediaType())
    )
    // Must be called from a coroutine, and the result comes straight from api.uploadPictureRemark.
    return api.uploadPictureRemark(file)
}
