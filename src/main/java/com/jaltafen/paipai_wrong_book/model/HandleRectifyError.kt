/*
 * Two overloads route a rectify error: one forwards it to an error callback, the other reports a
 * null result under a separate JVM name.
 */
package com.jaltafen.paipai_wrong_book.model

import com.xulin.retrofit.bean.Error

fun handleRectifyError(
    e: Error,
    onError: (Error) -> Unit
) {
    onError.invoke(e)
}

@JvmName("handleRectifyErrorAsNull")
fun handleRectifyError(e: Error, onSuccess: (String?) -> Unit) {
    onSuccess(null)
}
