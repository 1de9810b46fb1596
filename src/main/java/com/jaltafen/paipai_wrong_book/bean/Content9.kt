package com.jaltafen.paipai_wrong_book.bean

/**
 * Rows of the class member list. items and types are read at the same position; size is their
 * common length. View type 6 is a member row.
 */
class Content9 {
    val items = ArrayList<Any>()
    val types = ArrayList<Int>()
    var loading = false

    val size: Int
        get() = items.size

    /**
     * Empties the list before it is filled again.
     */
    fun init() {
        items.clear()
        types.clear()
    }

    fun addContent(content: Content) {
        items.add(content)
        types.add(6)
    }

    data class Content(
        val name: String,
        val id: String,
        val type: String
    )
}
