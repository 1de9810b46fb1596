package com.jaltafen.paipai_wrong_book.request

/**
 * Filter and page of the generated-paper list. pageNum is 0-based; "" in a filter means all.
 * examStatus: 1 corrected, 2 pending; examMode: 1 smart, 2 advanced, 3 wrong-question paper.
 */
data class GetPaper(
    val paperName: String = "",
    val gradeId: String? = null,
    val pageSize: Int = 10,
    val pageNum: Int = 0,
    val startTime: String = "",
    val endTime: String = "",
    val examStatus: String = "",
    val examMode: String = "",
    val subjectIds: List<String> = listOf()
)
