/*
 * Finishes an add-paper round trip: clears loading, enables export, then posts true to
 * uploadContent.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.AddPaperResponse

class AddPaperDone(private val model: PreviewActivityModel) {

    fun run(response: AddPaperResponse) {
        model.hideLoading()
        model.canExport = true
        model.uploadContent.value = true
    }
}
