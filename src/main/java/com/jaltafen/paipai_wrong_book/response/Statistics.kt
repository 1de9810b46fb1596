package com.jaltafen.paipai_wrong_book.response

/**
 * Correcting result of a paper: questions waiting, right and wrong, and each question's state
 * (0 waiting, 1 right, 2 wrong).
 */
data class Statistics(
    val wait: Int?,
    val correct: Int?,
    val wrong: Int?,
    val problems: List<Int>?
)
