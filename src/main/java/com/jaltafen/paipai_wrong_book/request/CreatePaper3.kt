/*
 * Pairs an optional title with an optional ids string.
 */
package com.jaltafen.paipai_wrong_book.request

data class CreatePaper3(
        val title : String?,
        val ids: String?
)
