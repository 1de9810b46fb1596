/*
 * Returns a deferred action that opens HintActivity with the error's message only when it is
 * invoked.
 */
package com.jaltafen.paipai_wrong_book.network

import com.jaltafen.paipai_wrong_book.activity.HintActivity
import com.xulin.retrofit.bean.Error

fun hintErrorAction(
    error: Error
): () -> Unit {
    return { HintActivity.open(error.message) }
}
