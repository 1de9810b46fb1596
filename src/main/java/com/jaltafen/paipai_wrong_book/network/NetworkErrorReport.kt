/*
 * Passes the callback a fixed Error: code -1 with a network-failure message asking to retry later.
 */
package com.jaltafen.paipai_wrong_book.network

import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.CoroutineScope

suspend inline fun reportNetworkError(
    scope: CoroutineScope,
    error: suspend (CoroutineScope, Error) -> Unit
) {
    error(scope , Error(-1, "当前网络异常，请稍后重试！"))
}
