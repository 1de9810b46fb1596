/*
 * Hides the loading view first, then runs the given callback.
 */
package com.jaltafen.paipai_wrong_book.activity

suspend fun hideLoadingAndNotify(activity: PaperActivity2, listener: () -> Unit) {
    activity.hideLoading()
    listener.invoke()
}
