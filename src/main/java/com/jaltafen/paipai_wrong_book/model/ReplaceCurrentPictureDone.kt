/*
 * Marks a picture replacement finished by setting refresh, then hiding loading.
 */
package com.jaltafen.paipai_wrong_book.model

internal class ReplaceCurrentPictureDone(
    private val model: PaperActivity2Model,
) {
    suspend operator fun invoke() {
        model.refresh.value = true
        model.hideLoading()
    }
}
