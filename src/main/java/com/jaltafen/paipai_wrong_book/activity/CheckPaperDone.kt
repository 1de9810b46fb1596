/*
 * Hides the activity's loading indicator, then runs the given listener.
 */
package com.jaltafen.paipai_wrong_book.activity

internal suspend fun PaperActivity.checkPaperDone(listener: () -> Unit) {
    hideLoading()
    listener()
}
