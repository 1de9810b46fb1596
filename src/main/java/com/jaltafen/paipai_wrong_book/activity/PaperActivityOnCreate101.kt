/*
 * A singleton callback taking a show flag; invoke ignores the flag and returns.
 */
package com.jaltafen.paipai_wrong_book.activity

private object PaperActivityOnCreate101 :(Boolean)->Unit {
    override fun invoke(show: Boolean) {

    }
}
