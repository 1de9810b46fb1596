/*
 * Immutable record holding an id, a description and a buy flag, with no defaults.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content14(
    val id: String,
    val des: String,
    val buy: Boolean
)
