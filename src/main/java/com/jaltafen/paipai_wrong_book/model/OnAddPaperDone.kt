/*
 * Ends the add-paper flow only by hiding the loading state.
 */
package com.jaltafen.paipai_wrong_book.model

fun PaperActivity2Model.onAddPaperDone() {
    hideLoading()
}
