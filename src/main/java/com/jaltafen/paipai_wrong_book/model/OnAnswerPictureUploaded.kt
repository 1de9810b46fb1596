/*
 * Stores one uploaded old-answer picture's URL and size, then uploads the next picture or, after
 * the last, starts the remark upload.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

internal fun ProblemLabelModel.onAnswerPictureUploaded(index: Int, upload: Upload) {
    // Index 0 resets the three strings and later indexes append, so three uploads give "u0,u1,u2";
    // a missing value leaves an empty slot.
    if (index > 0) {
        oldAnswerPicture += "," + (upload.url ?: "")
        oldAnswerWidth += "," + (upload.width ?: "")
        oldAnswerHeight += "," + (upload.height ?: "")
    } else {
        oldAnswerPicture = upload.url ?: ""
        oldAnswerWidth = upload.width ?: ""
        oldAnswerHeight = upload.height ?: ""
    }
    if (index + 1 < problem.oldAnswerPicture!!.size) {
        uploadOldAnswer(index + 1)
    } else {
        uploadRemark()
    }
}
