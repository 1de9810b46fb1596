package com.jaltafen.paipai_wrong_book.request

/**
 * Recognised question text to look up in the question bank.
 */
data class Problem(val content: String)
