package com.jaltafen.paipai_wrong_book.request

/**
 * The subjects shown for a grade.
 */
data class ShowSubject(
    val subjects: List<Subject>,
    val gradeId: String
) {
    data class Subject(
        val id: String,
        val name: String
    )
}
