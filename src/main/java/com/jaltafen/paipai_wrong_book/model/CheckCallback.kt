/*
 * Calls the model's hideLoading first, then forwards the boolean result to the listener.
 */
package com.jaltafen.paipai_wrong_book.model

private class CheckCallback(private val model: PrintActivityModel, private val listener: (Boolean) -> Unit) {
    fun run(b: Boolean) {
        model.hideLoading()
        listener(b)
    }
}
