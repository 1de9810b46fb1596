/*
 * Forwards to the model's rotateRemark for the remark picture at index with direction -1, passing
 * the caller's listener through.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

internal class RotateRemarkLeftTask(
    private val model: TitleDetailActivity2Model,
    private val index: Int,
    private val listener: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.rotateRemark(index, -1, listener)
    }
}
