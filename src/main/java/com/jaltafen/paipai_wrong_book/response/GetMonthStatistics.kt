package com.jaltafen.paipai_wrong_book.response

/**
 * This month's counts: questions added, reviewed and drilled with similar questions.
 */
data class GetMonthStatistics(
    val errorStemNum: Int?,
    val errorStemViewNum: Int?,
    val similarStemNum: Int?
)
