/*
 * Ends the model's loading state by calling hideLoading.
 */
package com.jaltafen.paipai_wrong_book.model

internal fun PreviewActivityModel.finishLoading() {
    hideLoading()
}
