package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of documents; isBuy is "1" when bought.
 */
class Expand : ArrayList<Expand.ExpandItem>() {
    data class ExpandItem(
        val thinkId: String?,
        val title: String?,
        val isBuy: String?
    )
}
