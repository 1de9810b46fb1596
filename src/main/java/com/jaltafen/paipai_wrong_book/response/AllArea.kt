package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of areas.
 */
class AllArea : ArrayList<AllArea.AllAreaItem>() {
    data class AllAreaItem(
        val id: String?,
        val areaName: String?
    )
}
