package com.jaltafen.paipai_wrong_book.response

/**
 * The label just added.
 */
data class SourceLabel(
    val id: String?,
    val content: String?
)
