package com.jaltafen.paipai_wrong_book.response

/**
 * Weak knowledge points with their wrong-question counts.
 */
data class NewPatQuestionGetWeaknessBean(val list: List<ListBean>?) {
    data class ListBean(
        val knowledge: String?,
        val name: String?,
        val count: Int?
    )
}
