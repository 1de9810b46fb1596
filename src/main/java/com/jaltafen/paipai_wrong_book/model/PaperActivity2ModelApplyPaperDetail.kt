/*
 * Copies a fetched paper detail into the model's fields, and turns each missing value into an
 * empty string.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.PaperDetail
import kotlinx.coroutines.CoroutineScope

fun PaperActivity2Model.applyPaperDetail(
    scope: CoroutineScope,
    paperDetail: PaperDetail
) {
    gradeId = paperDetail.gradeId ?: ""
    subjectId = paperDetail.subjectId ?: ""
    // A missing subject name keeps the value the model already holds instead of blanking it.
    subjectName = paperDetail.subjectName ?: subjectName
    paperName = paperDetail.paperName ?: ""
    // Only 1 turns this on; null, 0 or 2 all give false.
    showColor = paperDetail.oldPaperIsShow == 1
    oldContentPicture = paperDetail.oldPaperPath ?: ""
    oldContentWidth = paperDetail.oldPaperWidth ?: ""
    oldContentHeight = paperDetail.oldPaperHeight ?: ""
    contentPicture = paperDetail.paperPath ?: ""
    contentWidth = paperDetail.paperWidth ?: ""
    contentHeight = paperDetail.paperHeight ?: ""
}
