package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of documents; isBuy is "1" when bought.
 */
class Tips : ArrayList<Tips.TipsItem>() {
    data class TipsItem(
        val scriptId: String?,
        val title: String?,
        val isBuy: String?
    )
}
