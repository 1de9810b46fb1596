/*
 * Uploads a problem picture as a multipart part named file and returns the wrapped server
 * response.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun ProblemLabelModel.uploadProblemPicture(file: File): BaseBean<Upload> {
    // Keeps the file's own name, unlike the answer upload, which names the part from a timestamp.
    val multipart =
        MultipartBody.Part.createFormData(
            "file",
            file.name,
            file.asRequestBody("multipart/form-data".toMediaType())
        )
    return api.uploadPictureProblem(multipart)
}
