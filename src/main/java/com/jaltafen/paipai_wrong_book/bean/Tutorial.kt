package com.jaltafen.paipai_wrong_book.bean

/**
 * A video tutorial: url is the video address, count the number of views.
 */
data class Tutorial(
    val id: String,
    val title: String,
    val count: String,
    val picture: String,
    val url: String
)
