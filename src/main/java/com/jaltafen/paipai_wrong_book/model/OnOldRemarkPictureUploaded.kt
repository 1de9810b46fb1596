/*
 * Stores one uploaded old-remark picture's URL and size in comma-separated strings, then uploads
 * the next one.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

internal fun ProblemLabelModel.onOldRemarkPictureUploaded(index: Int, upload: Upload) {
    if (index > 0) {
        oldRemarkPicture += "," + (upload.url ?: "")
        oldRemarkWidth += "," + (upload.width ?: "")
        oldRemarkHeight += "," + (upload.height ?: "")
    } else {
        oldRemarkPicture = upload.url ?: ""
        oldRemarkWidth = upload.width ?: ""
        oldRemarkHeight = upload.height ?: ""
    }
    // After the last picture, this chain ends by setting uploadContent's value to true instead of
    // starting another upload.
    if (index + 1 < problem.oldRemarkPicture!!.size) {
        uploadOldRemark(index + 1)
    } else uploadContent.value = true
}
