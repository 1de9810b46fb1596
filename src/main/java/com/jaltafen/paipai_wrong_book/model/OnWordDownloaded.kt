/*
 * Clears wordPath when the download fails, and always resets the downloading flag.
 */
package com.jaltafen.paipai_wrong_book.model

internal fun PrintActivityModel.onWordDownloaded(success : Boolean){
    if (!success) {
        wordPath = ""
    }
    wordDownloading = false
}
