package com.jaltafen.paipai_wrong_book.request

/**
 * A new label in a label group: parentId and contentAlias are the group's id and name; id is null
 * for a new label.
 */
data class SourceLabel(
    val id: String? = null,
    val subjectId: String,
    val content: String,
    val parentId: String,
    val contentAlias: String
)
