/*
 * Calls the model's rotateAnswer for index with direction -1, passing the listener through.
 */
package com.jaltafen.paipai_wrong_book.model

internal class RotateAnswerLeftTask(
    private val model: TitleDetailActivity3Model,
    private val index: Int,
    private val listener: () -> Unit
) {
    fun run() {
        model.rotateAnswer(index, -1, listener)
    }
}
