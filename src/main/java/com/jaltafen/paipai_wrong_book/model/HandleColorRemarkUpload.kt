/*
 * Appends one uploaded color-remark picture to content's parallel url, width and height lists,
 * then continues or finishes.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.response.Upload

fun handleColorRemarkUpload(model: TitleDetailActivityModel, content: Problem2.Content, index: Int, upload: Upload) {
    // Index 0 drops earlier results so each list position matches its colorPath index.
    if (index == 0) {
        content.colorPicture.clear()
        content.colorPictureWidth.clear()
        content.colorPictureHeight.clear()
    }
    // A missing url or size is stored as "" or "0", so the three lists stay the same length.
    content.colorPicture.add(upload.url ?: "")
    content.colorPictureWidth.add(upload.width ?: "0")
    content.colorPictureHeight.add(upload.height ?: "0")
    if (index + 1 < content.colorPath.size) {
        model.uploadColorRemark(index + 1)
    } else {
        // The last remark picture leads to addProblem.
        model.addProblem()
    }
}
