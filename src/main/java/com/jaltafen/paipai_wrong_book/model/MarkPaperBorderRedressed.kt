/*
 * Hides loading and sets the paper-border redress flag to true.
 */
package com.jaltafen.paipai_wrong_book.model

suspend fun CameraActivityModel.markPaperBorderRedressed() {
    hideLoading()
    checkPaperBorderCoordinateAndRedress.value = true
}
