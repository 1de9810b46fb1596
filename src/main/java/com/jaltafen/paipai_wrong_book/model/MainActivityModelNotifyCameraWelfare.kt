/*
 * Passes the given flag unchanged to the callback.
 */
package com.jaltafen.paipai_wrong_book.model

fun notifyCameraWelfare(data: Boolean, cb: (Boolean) -> Unit) = cb(data)
