/*
 * Sends a delete request for the model's current paperId, wrapped in a one-element list, through
 * the model's api.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.DeletePaper

class DeletePaperCall(private val model: PreviewActivityModel) {

    suspend fun invoke(): BaseBean<Any> {
        return model.api.deletePaper(
            DeletePaper(
                arrayListOf(model.paperId)
            )
        )
    }
}
