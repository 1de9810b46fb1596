/*
 * Runs the caller's rotation callback, then hides the model's loading indicator.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.applyRotateAnswer(
    listener: () -> Unit,
    model: TitleDetailActivity2Model
) {
    listener()
    model.hideLoading()
}
