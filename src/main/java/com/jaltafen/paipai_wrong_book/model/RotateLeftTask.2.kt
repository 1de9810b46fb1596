/*
 * Calls the model's rotate for index with direction -1.0f.
 */
package com.jaltafen.paipai_wrong_book.model

internal class RotateLeftTask(
    private val model: TitleDetailActivity3Model,
    private val index: Int
) {
    fun run() {
        model.rotate(index, -1.0f)
    }
}
