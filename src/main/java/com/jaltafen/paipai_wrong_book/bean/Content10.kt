/*
 * Immutable record of an id, a description, a buy flag and an integer type that defaults to 0.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content10(
    val id: String,
    val des: String,
    val buy: Boolean,
    val type: Int = 0
)
