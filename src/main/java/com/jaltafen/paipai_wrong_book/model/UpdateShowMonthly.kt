/*
 * Stores the show flag, then hides the monthly option if auto-renew packages were already flagged.
 */
package com.jaltafen.paipai_wrong_book.model

suspend fun updateShowMonthly(model: PayVipActivityModel, show: Boolean) {
    model.aloneIsShow = show
    if (model.idContainLxbnLxby == true && model.aloneIsShow == false) {
        model.showMonthly.value = false
    }
}
