/*
 * Runs the caller's listener first, then tells the model to hide its loading state.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

internal class RotateRemarkTask(
    private val listener: () -> Unit,
    private val model: TitleDetailActivity2Model
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        listener()
        model.hideLoading()
    }
}
