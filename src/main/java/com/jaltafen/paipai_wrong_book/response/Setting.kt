package com.jaltafen.paipai_wrong_book.response

/**
 * Response of an endpoint whose payload no code reads yet, so it carries no fields; Selected is the
 * body that saves the chosen print settings (the fields of SelectedSetting).
 */
class Setting {
    data class Selected(
        val pageSize: Int,
        val answerShow: Int,
        val answerShowPlace: Int,
        val oldImgShow: Int,
        val errorSourceShow: Int,
        val knowledgeShow: Int,
        val masterLevelShow: Int,
        val numberShow: Int,
        val stemSize: Int
    )
}
