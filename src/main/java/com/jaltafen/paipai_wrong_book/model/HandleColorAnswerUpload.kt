/*
 * Appends one uploaded color-answer picture to content's parallel url, width and height lists,
 * then continues the upload chain.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.response.Upload

fun handleColorAnswerUpload(model: TitleDetailActivityModel, content: Problem2.Content, index: Int, upload: Upload) {
    // Index 0 drops earlier results so each list position matches its colorPath index.
    if (index == 0) {
        content.colorPicture.clear()
        content.colorPictureWidth.clear()
        content.colorPictureHeight.clear()
    }
    content.colorPicture.add(upload.url ?: "")
    content.colorPictureWidth.add(upload.width ?: "0")
    content.colorPictureHeight.add(upload.height ?: "0")
    // With three paths, indexes 0 and 1 request the next picture; index 2 ends the chain with
    // uploadBinaryRemark.
    if (index + 1 < content.colorPath.size) {
        model.uploadColorAnswer(index + 1)
    } else {
        model.uploadBinaryRemark()
    }
}
