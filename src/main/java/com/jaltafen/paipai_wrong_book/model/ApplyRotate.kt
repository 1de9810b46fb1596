/*
 * Publishes the picture index to rotate, then hides the model's loading indicator.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.applyRotate(
    model: TitleDetailActivity2Model,
    index: Int
) {
    model.rotate.value = index
    model.hideLoading()
}
