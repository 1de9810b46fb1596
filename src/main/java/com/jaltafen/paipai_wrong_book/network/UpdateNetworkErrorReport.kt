/*
 * Reports a network failure to onError as an Error with code -1 and the same fixed Chinese retry
 * message.
 */
package com.jaltafen.paipai_wrong_book.network

import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.CoroutineScope

suspend fun updateNetworkErrorReport(
    scope: CoroutineScope,
    onError: suspend CoroutineScope.(error: Error) -> Unit
){
    val error = Error(-1,"当前网络异常，请稍后重试！")
    onError(scope, error)
}
