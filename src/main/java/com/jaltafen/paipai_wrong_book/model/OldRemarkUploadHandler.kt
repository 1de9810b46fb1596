package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

/**
 * Index 0 overwrites all three fields, dropping earlier values; entry n of each list belongs to
 * picture n.
 */
fun handleOldRemarkUpload(model: TitleDetailActivity3Model, index: Int, upload: Upload) {
    // Later pictures are appended as comma-separated values
    if (index > 0) {
        // Here a null url, width or height becomes the text "null".
        model.oldRemarkPicture = model.oldRemarkPicture + "," + (upload.url ?: "")
        model.oldRemarkWidth = model.oldRemarkWidth + "," + (upload.width ?: "")
        model.oldRemarkHeight = model.oldRemarkHeight + "," + (upload.height ?: "")
    } else {
        model.oldRemarkPicture = upload.url ?: ""
        model.oldRemarkWidth = upload.width ?: ""
        model.oldRemarkHeight = upload.height ?: ""
    }
    // Upload the next picture, or signal that all old remark pictures are done
    if (index + 1 < model.oldRemarkPictures.size) {
        model.uploadOldRemark(index + 1)
    } else {
        model.uploadContent.value = true
    }
}
