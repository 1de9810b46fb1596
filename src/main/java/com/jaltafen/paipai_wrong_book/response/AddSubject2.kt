package com.jaltafen.paipai_wrong_book.response

/**
 * id of the added subject.
 */
data class AddSubject2(val subjectId: String?)
