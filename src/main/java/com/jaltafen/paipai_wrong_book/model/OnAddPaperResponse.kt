/*
 * Stores the new paper id (null without a response), enables export and sets uploadContent true.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.AddPaperResponse

fun PaperActivity2Model.onAddPaperResponse(it: AddPaperResponse?) {
    paperId = it?.id
    canExport = true
    uploadContent.value = true
}
