package com.jaltafen.paipai_wrong_book.response

/**
 * The user's profile, study points and balance (yuan).
 */
data class User(
    val realName: String?,
    val avatar: String?,
    val telephone: String?,
    val school: String?,
    val className: String?,
    val studyPoint: Int?,
    val remAmount: Float?
)
