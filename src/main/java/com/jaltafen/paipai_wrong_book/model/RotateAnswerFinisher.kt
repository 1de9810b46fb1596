/*
 * Runs the caller's listener first, then hides the model's loading indicator.
 */
package com.jaltafen.paipai_wrong_book.model

internal class RotateAnswerFinisher(
    private val listener: () -> Unit,
    private val model: TitleDetailActivity3Model
) {
    fun run() {
        listener()
        model.hideLoading()
    }
}
