/*
 * Appends one upload's URL, width and height to comma-separated content fields, then uploads the
 * next paper or starts old content.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

internal fun PaperActivityModel.applyUploadedContent(index: Int, upload: Upload) {
    if (contentPicture.isNotEmpty()) {
        contentPicture += ",${upload.url ?: ""}"
        contentWidth += ",${upload.width ?: ""}"
        contentHeight += ",${upload.height ?: ""}"
    } else {
        contentPicture = upload.url ?: ""
        contentWidth = upload.width ?: ""
        contentHeight = upload.height ?: ""
    }

    if (contentPicture.isNotEmpty()) {
        // Two papers give url1?id=a,url2?id=b, as each tag follows its own picture.
        contentPicture += "?id=${papers[index].problemIds}"
    }
    if (index + 1 < papers.size) {
        uploadContent(index + 1)
    } else {
        uploadOldContent()
    }
}
