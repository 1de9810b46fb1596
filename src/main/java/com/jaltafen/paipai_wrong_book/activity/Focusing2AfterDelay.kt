/*
 * Waits two seconds in the caller's coroutine, then launches focusing() on the main dispatcher of
 * the given scope.
 */
package com.jaltafen.paipai_wrong_book.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CameraActivity.focusing2AfterDelay(scope: CoroutineScope) {
    delay(2000L)
    scope.launch(Dispatchers.Main) { focusing() }
}
