/*
 * Passes the PDF path to listener, or an empty path on failure, then hides loading.
 */
package com.jaltafen.paipai_wrong_book.model

internal fun PrintActivityModel.onPdfDownloaded(success : Boolean, listener : (String) -> Unit){
    if (!success) {
        pdfPath = ""
    }
    listener(pdfPath)
    hideLoading()
}
