package com.jaltafen.paipai_wrong_book.response

/**
 * The home announcement text.
 */
data class HomeNotice(val content: String?)
