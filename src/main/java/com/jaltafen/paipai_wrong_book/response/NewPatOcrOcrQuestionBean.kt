/*
 * Holds a question-recognition response: source and query text plus nullable questions, each
 * carrying body, answer, analysis and score.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatOcrOcrQuestionBean(
    val originOcr: String?,
    val queryOption: String?,
    val queryText: String?,
    val questions: List<Question>?,
    val text: String?,
) {
    data class Question(
        var analysis: String?,
        var answer: String?,
        var content: String?,
        val id: String?,
        val knowledge: String?,
        val originQuestionBody: String?,
        val questionBody: String?,
        val score: Double?,
        val subject: String?,
        val summaryAnswer: String?,
        val type: String?,
    ) {
        /**
         * Declared in the body, so remark stays out of equals, hashCode, toString and copy.
         */
        var remark: String?=null
    }
}
