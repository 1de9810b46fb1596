package com.jaltafen.paipai_wrong_book.request

/**
 * The paper whose correcting result is asked for: its name and the paper id of each question, in
 * paper order.
 */
data class Statistics(
    val paperName: String,
    val ids: List<String>
)
