/*
 * Turns a BaseBean's status and msg into an Error and passes it, with the scope, to the callback.
 */
package com.jaltafen.paipai_wrong_book.network

import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.CoroutineScope

suspend inline fun reportBeanError(
    scope: CoroutineScope,
    err: BaseBean<Any>,
    error: suspend (CoroutineScope, Error) -> Unit
){
    error(scope, Error(err.status, err.msg))
}
