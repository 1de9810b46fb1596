/*
 * Ends paper loading by hiding the loading indicator, and does nothing else.
 */
package com.jaltafen.paipai_wrong_book.model

internal fun PrintActivityModel.finishPaperLoading(){
    hideLoading()
}
