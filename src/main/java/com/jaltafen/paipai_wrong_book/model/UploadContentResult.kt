/*
 * Folds one upload reply into the model's comma-joined content strings, then chains the upload of
 * the next paper or, after the last one, starts the old-content pass.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.response.Upload

internal class UploadContentResult(
    private val model: PaperActivity2Model,
    private val index: Int,
) {
    suspend operator fun invoke(upload: Upload) {
        // Later replies append comma-separated entries, and a null url, width or height becomes an
        // empty entry, so the three lists stay in step.
        if (model.contentPicture.isNotEmpty()) {
            model.contentPicture += ",${upload.url ?: ""}"
            model.contentWidth += ",${upload.width ?: ""}"
            model.contentHeight += ",${upload.height ?: ""}"
        } else {
            model.contentPicture = upload.url ?: ""
            model.contentWidth = upload.width ?: ""
            model.contentHeight = upload.height ?: ""
        }
        if (model.contentPicture.isNotEmpty()) {
            // The suffix lands at the end of the whole string, e.g. "a?id=1" then "a?id=1,b?id=2";
            // the cast throws if this paper is not a Paper5.
            model.contentPicture += "?id=${(model.papers[index] as Paper5).problemIds}"
        }
        if (index < model.papers.lastIndex) {
            model.uploadContent(index + 1)
        } else {
            model.uploadOldContent()
        }
    }
}
