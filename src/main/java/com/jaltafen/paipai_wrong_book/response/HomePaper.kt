package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array: the number of papers of each subject.
 */
class HomePaper : ArrayList<HomePaper.HomePaperItem>() {
    data class HomePaperItem(
        val subjectId: String?,
        val total: Int?,
        val subjectName: String?
    )
}
