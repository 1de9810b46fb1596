/*
 * Calls the given listener once, inside the calling coroutine's context.
 */
package com.jaltafen.paipai_wrong_book.model

suspend fun runListener(listener: () -> Unit) {
    listener()
}
