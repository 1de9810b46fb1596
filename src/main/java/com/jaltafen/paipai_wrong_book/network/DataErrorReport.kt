/*
 * Reports a BaseBean3Data failure as an Error, using -1 for a null errorCode and "null" for a null
 * msg.
 */
package com.jaltafen.paipai_wrong_book.network

import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.CoroutineScope

suspend inline fun reportDataError(
    scope: CoroutineScope,
    err: BaseBean3Data<Any>,
    error: suspend (CoroutineScope, Error) -> Unit
) {
    error(scope, Error(err.errorCode?: -1, err.msg?: "null"))
}
