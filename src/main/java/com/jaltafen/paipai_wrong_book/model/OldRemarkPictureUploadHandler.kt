/*
 * Handles the replies for old remark pictures, folding each url, width and height into
 * comma-joined strings. Here the chain stops: it either uploads the next old remark picture or
 * sets uploadContent's value to true.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

internal class OldRemarkPictureUploadHandler(private val model : TitleDetailActivity2Model,
                                             private val index : Int) {
    operator fun invoke(upload : Upload) {
        // An index above 0 appends, so two replies with widths 10 and 20 give "10,20". Index 0
        // overwrites whatever a previous run left.
        if (index > 0) {
            model.oldRemarkPicture = model.oldRemarkPicture + "," + (upload.url ?: "")
            model.oldRemarkWidth   = model.oldRemarkWidth + "," + (upload.width ?: "")
            model.oldRemarkHeight  = model.oldRemarkHeight + "," + (upload.height ?: "")
        } else {
            model.oldRemarkPicture = upload.url ?: ""
            model.oldRemarkWidth   = upload.width ?: ""
            model.oldRemarkHeight  = upload.height ?: ""
        }
        // The loop stops once index + 1 reaches the number of old remark pictures.
        if (index + 1 < model.oldRemarkPictures.size) {
            model.uploadOldRemark(index + 1)
        } else {
            // Last picture of the chain: signal that all uploads are done
            model.uploadContent.value = true
        }
    }
}
