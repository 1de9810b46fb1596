/*
 * Wraps the answer picture file at index in model.answerPictures as a multipart part and sends it
 * through the model's api, returning the server's wrapped Upload.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class UploadAnswerTask(
    private val model: TitleDetailActivity2Model,
    private val index: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope): BaseBean<Upload> {
        val body = File(model.answerPictures[index]).asRequestBody("multipart/form-data".toMediaType())
        // The part field is named "file", and the sent name is the current milliseconds plus
        // ".jpg", not the local file name.
        val file = MultipartBody.Part.createFormData("file", "${System.currentTimeMillis()}.jpg", body)
        return model.api.uploadPictureAnswer(file)
    }
}
