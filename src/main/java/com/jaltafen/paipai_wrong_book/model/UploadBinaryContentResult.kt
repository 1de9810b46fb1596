/*
 * Records one uploaded binary problem image, then uploads the next binaryPath entry or starts the
 * binary answer uploads.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.response.Upload

/**
 * 黑白题目返回结果
 */
class UploadBinaryContentResult(
    private val index: Int,
    private val content: Problem2.Content,
    private val model: TitleDetailActivityModel
) {
    suspend operator fun invoke(data: Upload) {
        // Index 0 starts a new run, so all three lists are cleared to stay parallel.
        if (index == 0) {
            content.binaryPicture.clear()
            content.binaryPictureWidth.clear()
            content.binaryPictureHeight.clear()
        }
        // Missing fields default to an empty url and "0" sizes, keeping the lists the same length.
        content.binaryPicture.add(data.url ?: "")
        content.binaryPictureWidth.add(data.width ?: "0")
        content.binaryPictureHeight.add(data.height ?: "0")
        // With two paths, index 0 chains to 1, and index 1 fails 2 < 2 and switches phase.
        if (index + 1 < content.binaryPath.size) model.uploadBinaryContent(index + 1)
        else model.uploadBinaryAnswer()
    }
}
