/*
 * Builds an AddPaperRequest from the preview model's current fields and sends it through the
 * model's api as a suspending call, returning the wrapped response.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.AddPaperRequest
import com.jaltafen.paipai_wrong_book.response.AddPaperResponse

class AddPaperCall(private val model: PreviewActivityModel) {

    suspend fun invoke(): BaseBean<AddPaperResponse> {
        // Arguments are positional, so their order must match the request constructor; with no
        // grade selected the id slot gets an empty string, and showColor maps to 1, otherwise 2.
        return model.api.addPaper(
            AddPaperRequest(
                userGradeSelected?.id ?: "",
                model.paperId,
                model.oldContentHeight,
                if (model.showColor) 1 else 2,
                model.oldContentPicture,
                model.oldContentWidth,
                model.contentHeight,
                model.paperName,
                model.contentPicture,
                model.contentWidth,
                model.subjectId,
                model.type
            )
        )
    }
}
