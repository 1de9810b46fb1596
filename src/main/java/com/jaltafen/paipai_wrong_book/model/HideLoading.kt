/*
 * Calls the model's hideLoading when run, and does nothing else.
 */
package com.jaltafen.paipai_wrong_book.model

private class HideLoading(private val model: PrintActivityModel) {
    fun run() {
        model.hideLoading()
    }
}
