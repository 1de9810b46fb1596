package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of documents; isBuy is "1" when bought, examRequire and
 * diffIndex are star ratings.
 */
class Error : ArrayList<Error.ErrorItem>() {
    data class ErrorItem(
        val proneId: String?,
        val title: String?,
        val isBuy: String?,
        val examRequire: Int?,
        val diffIndex: Int?
    )
}
