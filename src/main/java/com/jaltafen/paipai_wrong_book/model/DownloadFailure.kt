/*
 * Reports a failed download by invoking the listener with false.
 */
package com.jaltafen.paipai_wrong_book.model

internal class DownloadFailure(private val listener: (flag: Boolean) -> Unit) {
    fun run() {
        listener(false)
    }
}
