package com.jaltafen.paipai_wrong_book.request

/**
 * A custom grade added to an education stage. gradeId names the grade when an existing one is
 * renamed.
 */
data class AddAdult(
    val educationId: String,
    val gradeName: String,
    val gradeId: String? = null
)
