/*
 * Applies the add-paper result: it stores the id, hides loading, enables export and signals
 * uploadContent.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.AddPaperResponse

fun PaperActivityModel.onAddPaperResponse(response: AddPaperResponse?) {
    paperId = response?.id
    hideLoading()
    canExport = true
    uploadContent.value = true
}
