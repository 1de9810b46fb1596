/*
 * Folds one upload reply into the model's old-content strings, then uploads the next paper or,
 * after the last one, calls addPaper.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.response.Upload

internal class UploadOldContentResult(
    private val model: PaperActivity2Model,
    private val index: Int,
) {
    suspend operator fun invoke(upload: Upload) {
        // Entries are joined with commas, and a null field becomes an empty entry, so url, width
        // and height stay aligned.
        if (model.oldContentPicture.isNotEmpty()) {
            model.oldContentPicture += ",${upload.url ?: ""}"
            model.oldContentWidth += ",${upload.width ?: ""}"
            model.oldContentHeight += ",${upload.height ?: ""}"
        } else {
            model.oldContentPicture = upload.url ?: ""
            model.oldContentWidth = upload.width ?: ""
            model.oldContentHeight = upload.height ?: ""
        }
        if (model.oldContentPicture.isNotEmpty()) {
            // The id suffix goes at the end of the joined string, so "a?id=1" becomes
            // "a?id=1,b?id=2"; the cast throws for non-Paper5 papers.
            model.oldContentPicture += "?id=${(model.papers[index] as Paper5).problemIds}"
        }
        if (index < model.papers.lastIndex) {
            model.uploadOldContent(index + 1)
        } else {
            model.addPaper()
        }
    }
}
