/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.jaltafen.paipai_wrong_book.activity

object NoOpAction : () -> Unit {
    override fun invoke() {
        // 空实现
    }
}
