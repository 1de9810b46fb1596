package com.jaltafen.paipai_wrong_book.response

/**
 * URL of the new avatar.
 */
data class ChangeAvatar(val avatar: String?)
