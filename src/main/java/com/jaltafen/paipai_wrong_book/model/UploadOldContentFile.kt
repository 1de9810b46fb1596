/*
 * Uploads one old-content image through the model's camera API and returns the server's wrapped
 * upload reply.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Upload
import java.io.File
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

internal class UploadOldContentFile(
    private val model: PaperActivity2Model,
    private val file: File,
) {
    suspend operator fun invoke(): BaseBean<Upload> {
        // This local shadows the field, so this.file on the next line still refers to the original
        // File and supplies its name.
        val file = file.asRequestBody("multipart/form-data".toMediaType())
        // The file goes in a multipart part named "file", under its own file name.
        val body = MultipartBody.Part.createFormData("file", this.file.name, file)
        return model.cameraApi.uploadPictureProblem(body)
    }
}
