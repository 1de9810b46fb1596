/*
 * Immutable record that holds only an id, a description and a buy flag.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content12(
    val id: String,
    val des: String,
    val buy: Boolean
)
