/*
 * Calls the model's rotate for the picture at index with the float step -1f, and no listener.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

internal class RotateLeftTask(
    private val model: TitleDetailActivity2Model,
    private val index: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.rotate(index, -1f)
    }
}
