/*
 * Requests the detail for the current paperId from cameraApi. paperId can come from
 * onAddPaperResponse.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.PaperDetail

suspend fun PaperActivity2Model.fetchPaperDetail(): BaseBean<PaperDetail> {
    return cameraApi.getPaperDetail(paperId)
}
