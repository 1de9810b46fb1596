/*
 * Stores each old content picture reply by index into the model's old content url, width and
 * height strings. It moves through oldTitlePictures and then passes control to uploadAnswer.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

internal class OldContentPictureUploadHandler(private val model : TitleDetailActivity2Model,
                                              private val index : Int) {
    operator fun invoke(upload : Upload) {
        // From the second picture on, entries are appended after a comma; index 0 starts the
        // strings afresh. A null url, width or height becomes an empty entry.
        if (index > 0) {
            model.oldContentPicture = model.oldContentPicture + "," + (upload.url ?: "")
            model.oldContentWidth   = model.oldContentWidth + "," + (upload.width ?: "")
            model.oldContentHeight  = model.oldContentHeight + "," + (upload.height ?: "")
        } else {
            model.oldContentPicture = upload.url ?: ""
            model.oldContentWidth   = upload.width ?: ""
            model.oldContentHeight  = upload.height ?: ""
        }
        // The old-content chain ends by starting the answer uploads.
        if (index + 1 < model.oldTitlePictures.size) {
            model.uploadOldContent(index + 1)
        } else {
            model.uploadAnswer()
        }
    }
}
