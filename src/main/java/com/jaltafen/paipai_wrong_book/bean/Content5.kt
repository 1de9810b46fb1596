/*
 * Describes a tree node with folder, selection and update flags, whose nullable childs list nests
 * more Content5 entries.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content5(
    val id: String,
    val des: String,
    val type: Int,
    val index: Int,
    val parentIndex: Int,
    var isFolder: Boolean,
    var isSelected: Boolean,
    var isUpdate: Boolean,
    var childs: ArrayList<Content5>?,
) {
    /**
     * This is declared in the class body, so it is left out of equals, hashCode, copy and
     * toString.
     */
    var isRealSelected: Boolean = false
}
