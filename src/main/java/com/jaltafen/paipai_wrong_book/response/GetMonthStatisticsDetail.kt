package com.jaltafen.paipai_wrong_book.response

/**
 * A month's statistics, like GetYearStatistics: the grade counts, or for one subject the number of
 * questions at each mastery level.
 */
data class GetMonthStatisticsDetail(
    val hardKeyNum: Int?,
    val errorStemNum: Int?,
    val errorStemViewNum: Int?,
    val similarStemNum: Int?,
    val noUnderNum: Int?,
    val littleUnderNum: Int?,
    val baseUnderNum: Int?,
    val fullUnderNum: Int?
)
