/*
 * Response record with two nullable Strings; isPay is text, not a Boolean.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatAgentBindBean(
    val content: String?,
    val isPay: String?,
)
