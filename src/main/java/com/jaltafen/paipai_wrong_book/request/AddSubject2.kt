/*
 * Same fields as AddSubject, but subjectName comes first, so it can be passed positionally ahead
 * of the defaults.
 */
package com.jaltafen.paipai_wrong_book.request

import com.jaltafen.paipai_wrong_book.mmkv.getUserEducationId
import com.jaltafen.paipai_wrong_book.mmkv.getUserGradeSelected

data class AddSubject2(
        val subjectName: String,
        val gradeId: String = getUserGradeSelected()?.id ?: "",
        val educationId: String = getUserEducationId(),
        val isUpdate: Int = 1
)
