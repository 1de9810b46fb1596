/*
 * Sends the binary image at one binaryPath index to the remark picture upload API and returns its
 * result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Problem2

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 请求上传黑白解析
 */
class UploadBinaryRemarkRequest(
    private val model: TitleDetailActivityModel,
    private val content: Problem2.Content,
    private val index: Int
) {
    /**
     * The form part is named "file" and gets a millisecond timestamp filename, and index must lie
     * within binaryPath.
     */
    suspend operator fun invoke() = model.api.uploadPictureRemark(
        MultipartBody.Part.createFormData(
            "file", "${System.currentTimeMillis()}.jpg",
            File(content.binaryPath[index]).asRequestBody("multipart/form-data".toMediaType())
        )
    )
}
