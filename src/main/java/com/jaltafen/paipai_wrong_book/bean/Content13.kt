/*
 * Immutable record with the same three fields as Content12: id, description and buy flag.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content13(
    val id: String,
    val des: String,
    val buy: Boolean
)
