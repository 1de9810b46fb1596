/*
 * Runs the listener, then hideLoading; an exception from the listener skips hideLoading.
 */
package com.jaltafen.paipai_wrong_book.model

fun PayVipActivityModel.notifyVipLoaded(listener: () -> Unit) {
    listener()
    hideLoading()
}
