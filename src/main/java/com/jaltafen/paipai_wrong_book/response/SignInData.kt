package com.jaltafen.paipai_wrong_book.response

/**
 * count is the number of days signed in; signPrompt is shown on success, message otherwise.
 */
data class SignInData(
    val count: Int?,
    val signPrompt: String?,
    val message: String?
)
