/*
 * Carries a feedback file's error code, file id and url, each nullable.
 */
package com.jaltafen.paipai_wrong_book.response

data class ApiUserFeedbackFileBean(
    val errorCode: String?,
    val fileId: String?,
    val url: String?
)
