/*
 * Shared no-op callback for places that need a () -> Unit listener.
 */
package com.jaltafen.paipai_wrong_book.model

object EmptyListener : () -> Unit {
    override fun invoke() {}
}
