/*
 * Record of a file URL, with width and height kept as nullable Strings.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatFileUploadFileBean(
    val height: String?,
    val url: String?,
    val width: String?,
)
