/*
 * Calls the model's rotateRemark for index with direction 1, the mirror of the left task.
 */
package com.jaltafen.paipai_wrong_book.model

internal class RotateRemarkRightTask(
    private val model: TitleDetailActivity3Model,
    private val index: Int,
    private val listener: () -> Unit
) {
    fun run() {
        model.rotateRemark(index, 1, listener)
    }
}
