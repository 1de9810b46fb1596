package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array: the label groups of one subject, in this order: error source,
 * mastery level, error reason, custom label, question type. A group's content is its shown name,
 * its contentAlias the name sent back with addSourceLabel; its children are its labels (the error
 * source labels nest: category, then source).
 */
class Label : ArrayList<Label.LabelItem>() {
    data class LabelItem(
        val id: String?,
        val content: String?,
        val contentAlias: String?,
        val isUpdate: Int?,
        val children: List<LabelItem>?
    )
}
