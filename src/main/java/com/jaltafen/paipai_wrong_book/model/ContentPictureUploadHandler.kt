/*
 * Adds one uploaded content picture's url, width and height to the model's comma-joined strings.
 * It then starts the next content upload by index, and after the last one it hands on to the
 * old-content step.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

internal class ContentPictureUploadHandler(private val model : TitleDetailActivity2Model,
                                           private val index : Int) {
    operator fun invoke(upload : Upload) {
        // Index 0 replaces any earlier value, and later indexes append. For example, urls a then b
        // give "a,b". A null field still adds an empty slot, so the url, width and height strings
        // keep the same number of entries.
        if (index > 0) {
            model.contentPicture = model.contentPicture + "," + (upload.url ?: "")
            model.contentWidth   = model.contentWidth + "," + (upload.width ?: "")
            model.contentHeight  = model.contentHeight + "," + (upload.height ?: "")
        } else {
            model.contentPicture = upload.url ?: ""
            model.contentWidth   = upload.width ?: ""
            model.contentHeight  = upload.height ?: ""
        }
        if (index + 1 < model.titlePictures.size) {
            model.uploadContent(index + 1)
        } else {
            model.uploadOldContent()
        }
    }
}
