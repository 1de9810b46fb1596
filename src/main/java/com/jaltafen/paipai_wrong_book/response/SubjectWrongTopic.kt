package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array: each subject's number of wrong questions.
 */
class SubjectWrongTopic : ArrayList<SubjectWrongTopic.SubjectWrongTopicItem>() {
    data class SubjectWrongTopicItem(
        val subjectName: String?,
        val totalCount: Int?
    )
}
