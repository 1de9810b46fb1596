/*
 * Carries a subject name plus grade and education ids, which default from the user lookups when
 * each instance is built.
 */
package com.jaltafen.paipai_wrong_book.request

import com.jaltafen.paipai_wrong_book.mmkv.getUserEducationId
import com.jaltafen.paipai_wrong_book.mmkv.getUserGradeSelected

data class AddSubject(
        val gradeId: String = getUserGradeSelected()?.id ?: "",
        val educationId: String = getUserEducationId(),
        val isUpdate: Int = 1,
        val subjectName: String
)
