/*
 * Extension that hides the camera model's loading indicator after rectification.
 */
package com.jaltafen.paipai_wrong_book.model

fun CameraActivityModel.hideRectifyLoading() {
    hideLoading()
}
