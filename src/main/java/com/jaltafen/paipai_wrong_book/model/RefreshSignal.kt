/*
 * Sets the refresh flag to true; loadPaperImages calls it after its downloads finish.
 */
package com.jaltafen.paipai_wrong_book.model

internal fun PreviewActivityModel.signalRefresh() {
    refresh.value = true
}
