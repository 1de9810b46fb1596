package com.jaltafen.paipai_wrong_book.bean

/**
 * A home-page recommendation: icon is a drawable resource id.
 */
data class Recommend(
    val id: String,
    val icon: Int,
    val des: String
)
