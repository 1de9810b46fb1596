package com.jaltafen.paipai_wrong_book.request

/**
 * Filter and page of the scanned-paper list; page is 0-based, an empty subjectId list means all.
 */
data class GetPaperList(
    val startDate: String,
    val endDate: String,
    val gradeId: String,
    val page: Int,
    val pageSize: Int,
    val subjectId: List<String>
)
