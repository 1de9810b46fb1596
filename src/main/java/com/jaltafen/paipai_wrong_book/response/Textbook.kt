package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of textbook editions.
 */
class Textbook : ArrayList<Textbook.TextbookItem>() {
    data class TextbookItem(
        val id: String?,
        val editionId: String?,
        val editionName: String?
    )
}
