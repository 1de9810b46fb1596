/*
 * Immutable record of an id, a description and a buy flag, plus two integer star counts.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content11(
    val id: String,
    val des: String,
    val buy: Boolean,
    val requireStar: Int,
    val difficultyStar: Int
)
