package com.jaltafen.paipai_wrong_book.bean

/**
 * One order row: what was bought, when, and how many days it adds.
 */
data class Content7(
    val des: String,
    val date: String,
    val day: String
)
