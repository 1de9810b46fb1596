/*
 * A function object that does nothing when invoked, usable as a default callback.
 */
package com.jaltafen.paipai_wrong_book.model

object NoOpListener : () -> Unit {
    override fun invoke(): Unit {}
}
