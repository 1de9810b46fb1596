package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of subjects; isUpdate is 1 for a subject the user added.
 */
class Subject : ArrayList<Subject.SubjectItem>() {
    data class SubjectItem(
        val subjectId: String?,
        val subjectName: String?,
        val isUpdate: Int?
    )
}
