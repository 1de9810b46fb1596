/*
 * Stores one uploaded content picture's URL and size, then uploads the next one or, after the last
 * of problem.problemPicture, starts the old-content upload.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

internal fun ProblemLabelModel.onContentPictureUploaded(index: Int, upload: Upload) {
    if (index > 0) {
        contentPicture += "," + (upload.url ?: "")
        contentWidth += "," + (upload.width ?: "")
        contentHeight += "," + (upload.height ?: "")
    } else {
        contentPicture = upload.url ?: ""
        contentWidth = upload.width ?: ""
        contentHeight = upload.height ?: ""
    }
    // Indexes count from zero, so with two pictures the chain moves on after index 1.
    if (index + 1 < problem.problemPicture.size) {
        uploadContent(index + 1)
    } else {
        uploadOldContent()
    }
}
