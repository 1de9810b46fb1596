package com.jaltafen.paipai_wrong_book.request

/**
 * Which knowledge-point tree to read: the textbook edition, the grade and the subject.
 */
data class RecommendPoint2(
    val editionId: String,
    val gradeId: String,
    val subjectId: String
)
