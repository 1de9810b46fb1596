package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of documents; isBuy is "1" when bought.
 */
class History : ArrayList<History.HistoryItem>() {
    data class HistoryItem(
        val topicId: String?,
        val title: String?,
        val isBuy: String?
    )
}
