/*
 * Carries one nullable media_id string, so callers must handle its absence.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatOcrRectifyBean(
    val media_id: String?
)
