/*
 * Calls the camera model's hideLoading when invoked; the scope argument goes unused.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

internal class HideLoadingAction(
    private val model: CameraActivityModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.hideLoading()
    }
}
