/*
 * Response holding a single subject name, which may be null.
 */
package com.jaltafen.paipai_wrong_book.response

data class SubjectName(val subjectName: String?)
