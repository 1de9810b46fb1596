package com.jaltafen.paipai_wrong_book.request

/**
 * Filter of the wrong-question list. "" in a filter means all; the count lists hold "-1" for all.
 * order "1" lists the newest first.
 */
data class GetWrongProblemList(
    val subjectId: String,
    val startDate: String,
    val endDate: String,
    val mastery: String,
    val source: String,
    val errorReason: String,
    val topicType: String,
    val rightCount: List<String>,
    val errorCount: List<String>,
    val custom: String,
    val knowledge: String,
    val order: String,
    val page: Int
)
