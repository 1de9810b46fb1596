/*
 * A shared callback taking a Boolean that ignores it entirely.
 */
package com.jaltafen.paipai_wrong_book.activity

object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // 空实现
    }
}
