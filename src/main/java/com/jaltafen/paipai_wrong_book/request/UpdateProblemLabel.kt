package com.jaltafen.paipai_wrong_book.request

/**
 * Gives every question in problemIds the same grade, subject, source and mastery.
 */
data class UpdateProblemLabel(
    val sourceId: String,
    val gradeId: String,
    val masteryId: String,
    val problemIds: List<String>,
    val subjectId: String
)
