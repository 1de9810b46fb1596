/*
 * Forwards to the model's rotateAnswer for the answer picture at index with direction +1, passing
 * the caller's listener through.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

internal class RotateAnswerRightTask(
    private val model: TitleDetailActivity2Model,
    private val index: Int,
    private val listener: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.rotateAnswer(index, 1, listener)
    }
}
