/*
 * Request payload of user profile fields. Each field is nullable and defaults to an empty string,
 * so callers pass only the fields they set.
 */
package com.jaltafen.paipai_wrong_book.request

data class UpdateUser2(
    val area: String?="",
    val city: String?="",
    val code: String?="",
    val educationId: String?="",
    val className: String?  ="",
    val gradeId: String?="",
    val mobile: String?="",
    val province: String?="",
    val realName: String?="",
    val schoolName: String?="",
)
