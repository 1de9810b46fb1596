/*
 * A singleton no-argument callback whose invoke body is empty, so calling it has no effect.
 */
package com.jaltafen.paipai_wrong_book.activity

private object PaperActivityAdapter22 : ()-> Unit {
    override fun invoke() {
    }
}
