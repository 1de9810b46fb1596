/*
 * Holds four nullable values; as a plain class rather than a data class, it compares by reference.
 */
package com.jaltafen.paipai_wrong_book.response

class RechargeCardApplyInfo(
    val day: Int?,
    val isUse: Int?,
    val phone: String?,
    val message: String?
)
