package com.jaltafen.paipai_wrong_book.response

/**
 * 1 when the official account is followed, and 1 when its member gift was claimed.
 */
data class LQHYStateResponse(
    val followStatus: Int?,
    val followReceiveMemStatus: Int?
)
