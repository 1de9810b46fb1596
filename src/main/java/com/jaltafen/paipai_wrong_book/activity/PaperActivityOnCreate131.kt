/*
 * A singleton no-argument callback; its invoke body is empty and changes nothing.
 */
package com.jaltafen.paipai_wrong_book.activity

private object PaperActivityOnCreate131 :()->Unit {
    override fun invoke() {
    }
}
