package com.jaltafen.paipai_wrong_book.request

/**
 * Changes part of the user's profile; fields left null are not sent. A phone change carries the
 * SMS code.
 */
data class UpdateUser(
    val educationId: String? = null,
    val gradeId: String? = null,
    val school: String? = null,
    val className: String? = null,
    val realName: String? = null,
    val phone: String? = null,
    val code: String? = null
)
