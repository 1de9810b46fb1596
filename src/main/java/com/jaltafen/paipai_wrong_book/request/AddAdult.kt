package com.jaltafen.paipai_wrong_book.request

/**
 * A custom grade added to an education stage.
 */
data class AddAdult(
    val educationId: String,
    val gradeName: String
)
