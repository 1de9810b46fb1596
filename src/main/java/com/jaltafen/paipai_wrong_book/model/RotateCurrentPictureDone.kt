/*
 * Marks a rotation finished by setting refresh, then hiding loading.
 */
package com.jaltafen.paipai_wrong_book.model

internal class RotateCurrentPictureDone(
    private val model: PaperActivity2Model,
) {
    suspend operator fun invoke() {
        model.refresh.value = true
        model.hideLoading()
    }
}
