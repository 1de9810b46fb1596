/*
 * Pairs a title string with a mutable list of Content entries.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content15(
    val title: String,
    val content: ArrayList<Content>,
)
