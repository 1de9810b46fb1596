/*
 * Uploads a content image file as the multipart part "img" to the question-cut endpoint, suspends
 * until the reply arrives, and returns the parsed result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean2Result
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun PaperActivity2Model.requestNewPatOcrCutQuestion(
    scope: CoroutineScope,
    contentTempFile: File
): BaseBean2Result<NewPatOcrCutQuestionBean> {
    // The file's own name is sent as the filename, and the file's bytes form the part body.
    val file: MultipartBody.Part = MultipartBody.Part.createFormData(
        "img",
        contentTempFile.getName(),
        contentTempFile.asRequestBody("multipart/form-data".toMediaType())
    )
    return cameraApi.newPatOcrCutQuestionFile(file)
}
