/*
 * Hides the flash overlay after a 100 ms pause by setting its alpha to zero.
 */
package com.jaltafen.paipai_wrong_book.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CameraActivity.flashEffectAfterDelay(scope: CoroutineScope) {
    delay(100L)
    // The view is changed only on the main dispatcher.
    scope.launch(Dispatchers.Main) {
        viewBinding.viewFlashEffect.alpha = 0f
    }
}
