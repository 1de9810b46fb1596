/*
 * Builds an AddPaperRequest from the model's current fields and posts it through cameraApi,
 * returning the wrapped AddPaperResponse.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.AddPaperRequest
import com.jaltafen.paipai_wrong_book.response.AddPaperResponse

//向服务器提交组装好的试卷信息
suspend fun PaperActivity2Model.sendAddPaper(): BaseBean<AddPaperResponse> {
    // Arguments are positional, so their order must match AddPaperRequest's constructor. showColor
    // true is sent as 1, false as 2.
    val request = AddPaperRequest(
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
        type,
    )
    return cameraApi.addPaper(request)
}
