package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of documents; typeId tells which practice group each is from.
 */
class Search : ArrayList<Search.SearchItem>() {
    data class SearchItem(
        val proId: String?,
        val title: String?,
        val isBuy: String?,
        val typeId: Int?
    )
}
