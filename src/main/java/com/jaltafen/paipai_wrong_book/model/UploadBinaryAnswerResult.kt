/*
 * Records one uploaded binary answer image, then uploads the next binaryPath entry or moves on to
 * the color answer.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.response.Upload

/**
 * 黑白答案返回结果
 */
class UploadBinaryAnswerResult(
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
        // Missing fields default to an empty url and "0" sizes, so every list still grows by one.
        content.binaryPicture.add(data.url ?: "")
        content.binaryPictureWidth.add(data.width ?: "0")
        content.binaryPictureHeight.add(data.height ?: "0")
        // With three paths, index 2 fails 3 < 3 and hands off.
        if (index + 1 < content.binaryPath.size) model.uploadBinaryAnswer(index + 1)
        else model.uploadColorAnswer()
    }
}
