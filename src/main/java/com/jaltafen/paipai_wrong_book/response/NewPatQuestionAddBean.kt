/*
 * Carries a stem id, a subject id and name, and an untyped total count, all nullable.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatQuestionAddBean(
    val errorQuestionStemId: String?,
    val subjectId: String?,
    val subjectName: String?,
    val totalCount: Any?
)
