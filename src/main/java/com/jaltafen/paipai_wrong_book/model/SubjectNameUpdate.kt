/*
 * Stores the fetched subject name, or an empty string when null, and also raises gradeRefresh.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.SubjectName

internal fun PreviewActivityModel.applySubjectName(name: SubjectName) {
    subjectName = name.subjectName ?: ""
    gradeRefresh.value = true
}
