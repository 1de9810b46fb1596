/*
 * Marks the paper detail as ready by setting refresh true, then hides loading.
 */
package com.jaltafen.paipai_wrong_book.model

fun PaperActivity2Model.onPaperDetailLoaded() {
    refresh.value = true
    hideLoading()
}
