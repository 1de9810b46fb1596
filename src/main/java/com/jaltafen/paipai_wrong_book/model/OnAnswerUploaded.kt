/*
 * Stores one uploaded answer picture's url, width and height, then uploads the next answer picture
 * or, after the last one, calls uploadOldAnswer().
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

fun TitleDetailActivity3Model.onAnswerUploaded(index: Int, bean: Upload) {
    // Index 0 resets the three strings, and later indexes append after a comma, e.g. "a,b".
    if (index > 0) {
        answerPicture += ",${bean.url ?: ""}"
        answerWidth += ",${bean.width ?: ""}"
        answerHeight += ",${bean.height ?: ""}"
    } else {
        answerPicture = bean.url ?: ""
        answerWidth = bean.width ?: ""
        answerHeight = bean.height ?: ""
    }
    if (index + 1 < answerPictures.size) {
        uploadAnswer(index + 1)
    } else {
        uploadOldAnswer()//上传旧答案
    }
}
