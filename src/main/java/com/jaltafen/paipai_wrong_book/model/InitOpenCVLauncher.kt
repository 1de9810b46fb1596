/*
 * Initializes OpenCV synchronously on the caller's thread, then launches on the Main dispatcher to
 * hand the success result to the listener.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.opencv.android.StaticHelper

/** 初始化 OpenCV 调度器 */
internal class InitOpenCVLauncher(private val listener: (success: Boolean) -> Unit) {
    operator fun invoke(scope: CoroutineScope) {
        val result = StaticHelper.initOpenCV(false)
        scope.launch(Dispatchers.Main) { listener.invoke(result) }
    }
}
