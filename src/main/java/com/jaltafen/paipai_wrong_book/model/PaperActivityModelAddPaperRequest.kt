/*
 * Packs the model's paper fields into an AddPaperRequest and sends it through the suspend
 * api.addPaper call. The wrapped response is returned to the caller.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.AddPaperRequest
import com.jaltafen.paipai_wrong_book.response.AddPaperResponse

suspend fun PaperActivityModel.addPaperRequest(): BaseBean<AddPaperResponse> {
    // The colour flag is sent as 1 when showColor is set and as 2 otherwise.
    val r = AddPaperRequest(
        gradeId,
        paperId,
        oldContentHeight,
        if (showColor) 1 else 2,
        oldContentPicture,
        oldContentWidth,
        contentHeight,
        paperName,
        contentPicture,
        contentWidth,
        subjectId,
        type
    )
    return api.addPaper(r)
}
