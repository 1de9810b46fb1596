/*
 * Copies a fetched paper's grade id, subject id and name into the model, then rebuilds papers on
 * the IO dispatcher.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.PaperDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun PreviewActivityModel.applyPaperDetail(scope: CoroutineScope, detail: PaperDetail) {
    // These ids feed requestGradeName and requestSubjectName.
    gradeId = detail.gradeId ?: ""
    subjectId = detail.subjectId ?: ""
    paperName = detail.paperName ?: ""
    papers.clear()
    scope.launch(Dispatchers.IO) {
        loadPaperImages(this, detail)
    }
}
