/*
 * Stores currentNum in yhltsl as an Int; null counts as 0, and non-numeric text throws.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Vip

internal class UserIsVipResult(
    private val model: PaperActivity2Model,
) {
    suspend operator fun invoke(vip: Vip) {
        model.yhltsl.value = (vip.currentNum ?: "0").toInt()
    }
}
