package com.jaltafen.paipai_wrong_book.bean

/**
 * 省市 bean
 */
data class Province(
    val des: String,
    val url: String
)
