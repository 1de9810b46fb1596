/*
 * A shared callback taking a nullable Int that does nothing.
 */
package com.jaltafen.paipai_wrong_book.activity

object NoOpIntAction : (Int?) -> Unit {
    override fun invoke(p1: Int?) {}
}
