/*
 * Resets the model's paper-border coordinates to a fresh empty list; the scope argument is
 * ignored.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

internal class CheckBorderResetAction(
    private val model: CameraActivityModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.checkPaperBorderCoordinate.value = arrayListOf()
    }
}
