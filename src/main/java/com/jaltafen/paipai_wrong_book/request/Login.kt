package com.jaltafen.paipai_wrong_book.request

/**
 * Login request; each way of logging in fills its own fields and leaves the rest null:
 * token for one-click login, tel and smsCode for SMS login, openid, phone and authCode for binding
 * a phone to a WeChat account.
 */
data class Login(
    val token: String? = null,
    val tel: String? = null,
    val smsCode: String? = null,
    val openid: String? = null,
    val phone: String? = null,
    val authCode: String? = null
)
