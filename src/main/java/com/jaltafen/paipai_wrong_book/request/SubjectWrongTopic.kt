package com.jaltafen.paipai_wrong_book.request

/**
 * Subjects whose wrong-question totals are wanted.
 */
data class SubjectWrongTopic(val subjectId: List<String>)
