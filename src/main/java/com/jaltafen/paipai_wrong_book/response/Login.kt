package com.jaltafen.paipai_wrong_book.response

/**
 * A logged-in user. userName is the phone number; userId is empty when a WeChat account still has
 * to be bound to a phone.
 */
data class Login(
    val accessToken: String?,
    val refreshToken: String?,
    val userId: String?,
    val realName: String?,
    val userName: String?,
    val studyNo: String?,
    val avatar: String?,
    val gradeId: String?,
    val gradeName: String?,
    val educationId: String?,
    val studyPoint: Int?,
    val remAmount: Float?,
    val newUser: Boolean?
)
