/*
 * Has the same shape as Content15: a title plus a mutable list of Content.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content25(
    val title: String,
    val content: ArrayList<Content>,
)
