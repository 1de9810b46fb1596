/*
 * Records each old answer picture reply in the model's three old answer strings, the same way the
 * content handler does. It walks oldAnswerPictures one index at a time and then calls
 * uploadRemark.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

internal class OldAnswerPictureUploadHandler(private val model : TitleDetailActivity2Model,
                                             private val index : Int) {
    operator fun invoke(upload : Upload) {
        if (index > 0) {
            model.oldAnswerPicture = model.oldAnswerPicture + "," + (upload.url ?: "")
            model.oldAnswerWidth   = model.oldAnswerWidth + "," + (upload.width ?: "")
            model.oldAnswerHeight  = model.oldAnswerHeight + "," + (upload.height ?: "")
        } else {
            model.oldAnswerPicture = upload.url ?: ""
            model.oldAnswerWidth   = upload.width ?: ""
            model.oldAnswerHeight  = upload.height ?: ""
        }
        // The size check runs only after the reply is stored, so the last picture is kept before
        // the remark step starts.
        if (index + 1 < model.oldAnswerPictures.size) {
            model.uploadOldAnswer(index + 1)
        } else {
            model.uploadRemark()
        }
    }
}
