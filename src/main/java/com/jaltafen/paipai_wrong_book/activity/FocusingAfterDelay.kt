/*
 * Waits two seconds, then launches focusing() on the main dispatcher of the given scope; its body
 * matches focusing2AfterDelay.
 */
package com.jaltafen.paipai_wrong_book.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CameraActivity.focusingAfterDelay(scope: CoroutineScope) {
    delay(2000L)
    scope.launch(Dispatchers.Main) { focusing() }
}
