/*
 * Wraps the local picture at colorPath[index] as a multipart part named "file" and sends it
 * through the api's remark-picture upload, returning the response wrapper.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun requestColorRemarkPicture(model: TitleDetailActivityModel, content: Problem2.Content, index: Int): BaseBean<Upload> {
    // The file name is the current millisecond time plus .jpg; index must lie inside colorPath, or
    // the lookup throws.
    val file = MultipartBody.Part.createFormData(
        "file",
        "${System.currentTimeMillis()}.jpg",
        File(content.colorPath[index]).asRequestBody("multipart/form-data".toMediaType())
    )
    return model.api.uploadPictureRemark(file)
}
