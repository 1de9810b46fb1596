/*
 * Reports a completed download by invoking the listener with true.
 */
package com.jaltafen.paipai_wrong_book.model

internal class DownloadSuccess(private val listener: (flag: Boolean) -> Unit) {
    fun run() {
        listener(true)
    }
}
