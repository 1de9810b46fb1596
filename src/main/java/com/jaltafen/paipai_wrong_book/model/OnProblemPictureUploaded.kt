/*
 * Stores one uploaded picture from problem.oldProblemPicture in the old-content URL, width and
 * height strings, then uploads the next one or, after the last, starts the answer upload.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

internal fun ProblemLabelModel.onProblemPictureUploaded(index: Int, upload: Upload) {
    // Index 0 overwrites values left from an earlier run, and later indexes are joined with
    // commas.
    if (index > 0) {
        oldContentPicture += "," + (upload.url ?: "")
        oldContentWidth += "," + (upload.width ?: "")
        oldContentHeight += "," + (upload.height ?: "")
    } else {
        oldContentPicture = upload.url ?: ""
        oldContentWidth = upload.width ?: ""
        oldContentHeight = upload.height ?: ""
    }
    if (index + 1 < problem.oldProblemPicture!!.size) {
        uploadOldContent(index + 1)
    } else {
        uploadAnswer()
    }
}
