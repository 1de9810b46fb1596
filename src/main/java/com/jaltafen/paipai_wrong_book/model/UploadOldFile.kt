/*
 * Sends a local file to the picture-problem upload call as a multipart part named file, keeping
 * the file's name, and returns the server's wrapped Upload result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun PaperActivityModel.uploadOldFile(file: File): BaseBean<Upload> {
    return api.uploadPictureProblem(
        MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody(
                "multipart/form-data".toMediaType()
            )
        )
    )
}
