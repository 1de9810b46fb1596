/*
 * Each invocation calls hideLoading on the MainActivityModel held since construction, and does
 * nothing else.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

private class OpenCameraHideLoading(private val model: MainActivityModel) {
    suspend operator fun invoke(scope: CoroutineScope){
        model.hideLoading()
    }
}
