/*
 * Fetches the subject name for subjectId, which applyPaperDetail sets from the paper detail.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.SubjectName

internal suspend fun PreviewActivityModel.requestSubjectName(): BaseBean<SubjectName> =
    api.getSubjectName(subjectId)
