package com.jaltafen.paipai_wrong_book.bean

/**
 * Rows of the class-circle list. items and types are read at the same position, so they must be
 * kept the same length; size is their common length.
 */
class Content8 {
    val items = ArrayList<Any>()
    val types = ArrayList<Int>()
    var loading = false

    val size: Int
        get() = items.size

    /**
     * A joined class circle. id, grade and cls keep their label prefixes ("圈ID：", "年级：", "班级：").
     */
    data class Cls(
        val classId: String,
        val school: String,
        val grade: String,
        val cls: String,
        val id: String,
        val name: String,
        val type: String
    )

    /**
     * An invitation or a notice.
     */
    data class Content(
        val classId: String,
        val classNo: String,
        val title: String,
        val content: String
    )
}
