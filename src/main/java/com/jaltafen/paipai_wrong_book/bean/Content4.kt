/*
 * Describes a tree node whose nullable childs list nests more Content4 entries; only isSelected
 * and childs can be reassigned.
 */
package com.jaltafen.paipai_wrong_book.bean

data class Content4(
    val id: String,
    val secId: String,
    val des: String,
    val type: Int,
    val index: Int,
    val parentIndex: Int,
    var isSelected: Boolean,
    var childs: ArrayList<Content4>?,
)
