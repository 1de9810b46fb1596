/*
 * Holds an id, a description and an integer index, plus a mutable selection flag.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content24(
    val id: String,
    val des: String,
    val index: Int,
    var isSelected: Boolean
)
