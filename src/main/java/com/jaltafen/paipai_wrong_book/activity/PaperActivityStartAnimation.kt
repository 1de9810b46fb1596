/*
 * A suspending callback that ignores the coroutine scope it receives and starts the activity's
 * animation.
 */
package com.jaltafen.paipai_wrong_book.activity

import kotlinx.coroutines.CoroutineScope

internal class PaperActivityStartAnimation(private val activity: PaperActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        activity.startAnimation();
    }
}
