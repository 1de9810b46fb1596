/*
 * Saves one old answer picture's upload result, then moves to the next old answer picture or,
 * after the last one, calls uploadRemark().
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Upload

fun TitleDetailActivity3Model.onOldAnswerUploaded(index: Int, bean: Upload) {
    if (index > 0) {
        oldAnswerPicture += ",${bean.url ?: ""}"
        oldAnswerWidth += ",${bean.width ?: ""}"
        oldAnswerHeight += ",${bean.height ?: ""}"
    } else {
        oldAnswerPicture = bean.url ?: ""
        oldAnswerWidth = bean.width ?: ""
        oldAnswerHeight = bean.height ?: ""
    }
    // With two old answer pictures, index 0 leads to uploadOldAnswer(1) and index 1 leads to
    // uploadRemark().
    if (index + 1 < oldAnswerPictures.size) {
        uploadOldAnswer(index + 1)
    } else {
        uploadRemark()
    }
}
