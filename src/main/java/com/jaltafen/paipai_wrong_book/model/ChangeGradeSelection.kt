/*
 * Stores the selected grade for the current review mode and derives the education id from its
 * parent entry, then reloads subjects and, once that callback runs, adds the paper.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userEducationId
import com.jaltafen.paipai_wrong_book.mmkv.userGrade
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelectedNotReview
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelectedReview

fun PaperActivityModel.onGradeSelected() {
    selectedGrade?.also {
        if (reviewMode) userGradeSelectedReview = it else userGradeSelectedNotReview = it
        // Becomes an empty string when the grade list, its contents or the parentIndex entry is
        // missing.
        userEducationId = userGrade?.contents?.getOrNull(it.parentIndex)?.id.orEmpty()
    }
    getSubject(ChangeGradeSubjectCallback(this))
}
