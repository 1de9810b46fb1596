/*
 * Uploads a content image as the multipart part "img" to the erase endpoint;
 * applyNewPatOcrEraseResult later reads the eraseEnhanceImg field of the reply.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean2Result
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun PaperActivity2Model.requestNewPatOcrErase(
    scope: CoroutineScope,
    contentTempFile: File
): BaseBean2Result<Any> {
    // Uses the same part layout as the question-cut upload.
    val file: MultipartBody.Part = MultipartBody.Part.createFormData(
        "img",
        contentTempFile.getName(),
        contentTempFile.asRequestBody("multipart/form-data".toMediaType())
    )
    return cameraApi.newPatOcrEraseFile(file)
}
