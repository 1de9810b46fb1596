package com.jaltafen.paipai_wrong_book.response

/**
 * Numbers come as strings: state is "true" for a VIP, days the VIP days left, currentNum the
 * questions used so far and totalNum the limit.
 */
data class Vip(
    val state: String?,
    val days: String?,
    val currentNum: String?,
    val totalNum: String?
)
