/*
 * Hides the loading indicator before running the supplied listener.
 */
package com.jaltafen.paipai_wrong_book.model

fun PaperActivityModel.onConvertWordFinished(listener: () -> Unit) {
    hideLoading()
    listener()
}
