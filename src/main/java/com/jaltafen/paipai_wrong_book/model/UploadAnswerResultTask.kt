/*
 * Stores one finished answer-picture upload into the model's comma-joined url, width and height
 * strings, then starts the next upload or moves on to the old answers.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload
import kotlinx.coroutines.CoroutineScope

internal class UploadAnswerResultTask(
    private val index: Int,
    private val model: TitleDetailActivity2Model
) {
    suspend operator fun invoke(scope: CoroutineScope, upload: Upload) {
        // Index 0 replaces earlier values and later indexes append, so urls a then b give "a,b"; a
        // null field adds an empty slot, which keeps the three strings the same length.
        if (index > 0) {
            model.answerPicture += ",${upload.url ?: ""}"
            model.answerWidth += ",${upload.width ?: ""}"
            model.answerHeight += ",${upload.height ?: ""}"
        } else {
            model.answerPicture = upload.url ?: ""
            model.answerWidth = upload.width ?: ""
            model.answerHeight = upload.height ?: ""
        }
        // Upload the next picture, or go on with the old answers once all are done
        if (index + 1 < model.answerPictures.size) {
            model.uploadAnswer(index + 1)
        } else {
            model.uploadOldAnswer()
        }
    }
}
