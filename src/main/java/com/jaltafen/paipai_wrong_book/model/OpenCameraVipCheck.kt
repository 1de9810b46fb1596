package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.response.Vip

import kotlinx.coroutines.CoroutineScope

/**
 * A null count reads as zero; a non-numeric count makes toInt throw.
 */
private class OpenCameraVipCheck(private val listener: (Boolean) -> Unit) {
    // Camera is allowed while the current count is below 50, or always for VIP users
    suspend operator fun invoke(scope: CoroutineScope, vip: Vip) = listener(
        ((vip.currentNum ?: "0").toInt() < 50 || userVip)
    )
}
