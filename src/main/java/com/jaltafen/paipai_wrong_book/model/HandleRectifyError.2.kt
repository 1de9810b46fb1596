package com.jaltafen.paipai_wrong_book.model

import com.xulin.retrofit.bean.Error

/**
 * Every request error is reported as null; the error details are ignored.
 */
fun handleRectifyError(e: Error, onSuccess: (String?) -> Unit) {
    onSuccess(null)
}
