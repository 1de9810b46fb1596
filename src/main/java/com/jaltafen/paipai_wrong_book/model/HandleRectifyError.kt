package com.jaltafen.paipai_wrong_book.model

import com.xulin.retrofit.bean.Error

/**
 * Passes the error on unchanged; no logging or recovery here.
 */
fun handleRectifyError(
    e: Error,
    onError: (Error) -> Unit
) {
    onError.invoke(e)
}
