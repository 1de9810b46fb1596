package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload
import kotlinx.coroutines.CoroutineScope

// Appends the uploaded remark picture to the model, then uploads the next one or moves on to the old remark
suspend fun CoroutineScope.uploadRemarkResult(
    index: Int, model: TitleDetailActivity2Model, result: Upload,
) {
    // Index 0 resets the three lists, and later uploads append comma-separated, keeping url, width
    // and height aligned by position.
    if (index > 0) {
        model.remarkPicture = model.remarkPicture + "," + (result.url ?: "")
        model.remarkWidth = model.remarkWidth + "," + (result.width ?: "")
        model.remarkHeight = model.remarkHeight + "," + (result.height ?: "")
    } else {
        model.remarkPicture = result.url ?: ""
        model.remarkWidth = result.width ?: ""
        model.remarkHeight = result.height ?: ""
    }

    // Uploads run one at a time; only after the last picture does the old remark upload start.
    if (index + 1 < model.remarkPictures.size) {
        model.uploadRemark(index + 1)
    } else {
        model.uploadOldRemark()
    }
}
