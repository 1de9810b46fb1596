/*
 * Turns a failed BaseBeanCG body into an Error and passes it to onError, with scope as the
 * receiver.
 */
package com.jaltafen.paipai_wrong_book.network

import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.CoroutineScope

suspend fun cgBodyErrorReport(
    scope: CoroutineScope,
    onError: suspend CoroutineScope.(error: Error) -> Unit,
    cg: BaseBeanCG<Any>
) {
    // A missing errCode becomes -1, and a missing errMsg becomes the literal text "null".
    val error = Error(cg.errCode ?: -1, cg.errMsg ?: "null")
    onError(scope, error)
}
