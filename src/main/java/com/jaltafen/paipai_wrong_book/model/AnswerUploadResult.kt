/*
 * Records one finished answer upload and then starts the next one, so the uploads run one index at
 * a time.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

fun ProblemLabelModel.applyAnswerUpload(index: Int, upload: Upload) {
    // Later indexes append with a comma, so urls a then b give a,b; a null field adds an empty
    // entry, which keeps the three lists aligned.
    if (index > 0) {
        answerPicture += ",${upload.url ?: ""}"
        answerWidth += ",${upload.width ?: ""}"
        answerHeight += ",${upload.height ?: ""}"
    } else {
        answerPicture = upload.url ?: ""
        answerWidth = upload.width ?: ""
        answerHeight = upload.height ?: ""
    }

    if (index + 1 < problem.answerPicture.size) {
        uploadAnswer(index + 1)
    } else {
        uploadOldAnswer()
    }
}
