/*
 * Response wrapper with a nullable code, an untyped msg and a Data carrying a nullable mediaId.
 */
package com.jaltafen.paipai_wrong_book.response

data class NewPatOcrRectify2AndOcrEraseBean(
        val code: Int?,
        val `data`: Data?,
        val msg: Any?
) {
    data class Data(
            val mediaId: String?
    )
}
