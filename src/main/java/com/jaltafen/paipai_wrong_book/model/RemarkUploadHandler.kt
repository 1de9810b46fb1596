package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

/**
 * Same scheme as the old remark handler; after the last remark picture, the old remark pictures
 * are uploaded next.
 */
fun handleRemarkUpload(model: TitleDetailActivity3Model, index: Int, upload: Upload) {
    // Later pictures are appended as comma-separated values
    if (index > 0) {
        model.remarkPicture = model.remarkPicture + "," + (upload.url ?: "")
        model.remarkWidth = model.remarkWidth + "," + (upload.width ?: "")
        model.remarkHeight = model.remarkHeight + "," + (upload.height ?: "")
    } else {
        model.remarkPicture = upload.url ?: ""
        model.remarkWidth = upload.width ?: ""
        model.remarkHeight = upload.height ?: ""
    }
    // Upload the next picture, or continue with the old remark pictures
    if (index + 1 < model.remarkPictures.size) {
        model.uploadRemark(index + 1)
    } else {
        model.uploadOldRemark()
    }
}
