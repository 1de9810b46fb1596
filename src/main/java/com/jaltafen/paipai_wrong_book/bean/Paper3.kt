package com.jaltafen.paipai_wrong_book.bean

/**
 * A subject's paper count on the home page; update shows the "new" mark.
 */
data class Paper3(
    val id: String,
    val count: String,
    val des: String,
    val update: Boolean
)
