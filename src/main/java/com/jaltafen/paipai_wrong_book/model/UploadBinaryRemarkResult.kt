/*
 * Records one uploaded binary remark image, then uploads the next binaryPath entry or moves on to
 * the color remark.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.response.Upload

/**
 * 黑白解析返回结果
 */
class UploadBinaryRemarkResult(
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
        // Missing fields default to an empty url and "0" sizes, so each list still grows by one.
        content.binaryPicture.add(data.url ?: "")
        content.binaryPictureWidth.add(data.width ?: "0")
        content.binaryPictureHeight.add(data.height ?: "0")
        // With one path, index 0 fails 1 < 1 and goes straight to color.
        if (index + 1 < content.binaryPath.size) model.uploadBinaryRemark(index + 1)
        else model.uploadColorRemark()
    }
}
