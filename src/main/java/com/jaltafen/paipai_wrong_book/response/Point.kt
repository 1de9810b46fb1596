/*
 * Point is itself an ArrayList of ChapterItem entries, so list methods apply to it directly.
 */
package com.jaltafen.paipai_wrong_book.response

class Point : ArrayList<Point.ChapterItem>() {

    data class ChapterItem(
        val educationId: String?,
        val knowledgeName: String?,
        val id: String?,
        val parentId: String?,
        val subjectId: String?
    )
}
