/*
 * Turns a failed BaseBeanAli body into an Error and passes it to onError, with scope as the
 * receiver.
 */
package com.jaltafen.paipai_wrong_book.network

import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.CoroutineScope

suspend fun aliBodyErrorReport(
    scope: CoroutineScope,
    onError: suspend CoroutineScope.(error: Error) -> Unit,
    err: BaseBeanAli<Any>
) {
    // A missing code becomes -1, and a missing message becomes the literal text "null".
    val error = Error(err.code ?: -1, err.message ?: "null")
    onError(scope, error)
}
