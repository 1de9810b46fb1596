package com.jaltafen.paipai_wrong_book.response

/**
 * The user's print settings, the switches a printed paper (Paper2) is laid out with: 1 shows a
 * part, 0 hides it; answerShowPlace 1 puts the answers at the end, stemSize 1 prints a question
 * picture at its own size instead of the page width, pageSize 1 is A4.
 */
data class SelectedSetting(
    val pageSize: Int?,
    val answerShow: Int?,
    val answerShowPlace: Int?,
    val oldImgShow: Int?,
    val errorSourceShow: Int?,
    val knowledgeShow: Int?,
    val masterLevelShow: Int?,
    val numberShow: Int?,
    val stemSize: Int?
)
