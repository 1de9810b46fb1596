/*
 * Holds a payment order response with every field nullable; package is backtick-quoted because it
 * is a Kotlin keyword.
 */
package com.jaltafen.paipai_wrong_book.response

data class WXPay(
    val appUseSys: String?,
    val appid: String?,
    val mch_id: String?,
    val nonce_str: String?,
    val `package`: String?,
    val partnerid: String?,
    val prepay_id: String?,
    val result_code: String?,
    val return_code: String?,
    val return_msg: String?,
    val sign: String?,
    val timestamp: String?,
    val trade_type: String?,
    val userId: String?
)
