// Stand-in for the unpublished com.xulin retrofit helper (not served): runs one request and routes
// its outcome.
package com.xulin.retrofit.extension

import androidx.lifecycle.ViewModel
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

/**
 * Runs [api] and hands its result to [success]. A failure goes to:
 * - [parseError] with the raw body, when the server answered with a non-2xx status and a body
 *   (the caller parses it as its envelope);
 * - [error] with the HTTP status and reason, when such an answer has no body;
 * - [error] with code -1: "json解析错误" when a 2xx body could not be parsed,
 *   "当前网络异常，请稍后重试！" on a network failure, the exception's message on any other failure.
 *
 * [complete] runs last either way. Everything runs in the caller's context (the body is read on
 * Dispatchers.IO); cancellation is passed on.
 */
suspend fun <T> ViewModel.get(
    api: suspend CoroutineScope.() -> T,
    success: suspend CoroutineScope.(T) -> Unit,
    error: suspend CoroutineScope.(Error) -> Unit,
    parseError: suspend CoroutineScope.(String) -> Unit,
    complete: suspend CoroutineScope.() -> Unit
) = coroutineScope {
    val result = try {
        Result.success(api())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    val failure = result.exceptionOrNull()
    if (failure == null) {
        @Suppress("UNCHECKED_CAST")
        success(result.getOrNull() as T)
    } else {
        when (failure) {
            is HttpException -> {
                val body = withContext(Dispatchers.IO) {
                    try {
                        failure.response()?.errorBody()?.string()
                    } catch (e: IOException) {
                        null
                    }
                }
                if (!body.isNullOrBlank()) {
                    parseError(body)
                } else {
                    error(Error(failure.code(), failure.message().ifBlank { "HTTP ${failure.code()}" }))
                }
            }
            is JsonParseException, is MalformedJsonException -> error(Error(-1, "json解析错误"))
            is IOException -> error(Error(-1, "当前网络异常，请稍后重试！"))
            else -> {
                failure.printStackTrace()
                error(Error(-1, failure.message ?: failure.toString()))
            }
        }
    }
    complete()
}
