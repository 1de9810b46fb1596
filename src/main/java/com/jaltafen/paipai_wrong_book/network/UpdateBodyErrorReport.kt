/*
 * Copies a BaseBean's status and msg straight into an Error and passes it to onError within the
 * scope.
 */
package com.jaltafen.paipai_wrong_book.network

import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.CoroutineScope

suspend fun updateBodyErrorReport(
    scope: CoroutineScope,
    onError: suspend CoroutineScope.(error: Error) -> Unit,
    bean: BaseBean<Any>
) {
    // Both fields are non-null in BaseBean, so no fallback values are needed here.
    val error = Error(bean.status, bean.msg)
    onError(scope, error)
}
