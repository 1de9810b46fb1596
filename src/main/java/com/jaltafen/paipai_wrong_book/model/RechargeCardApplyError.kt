/*
 * Handles a recharge-card error by hiding the loading indicator first, then reporting it.
 */
package com.jaltafen.paipai_wrong_book.model

import com.xulin.retrofit.bean.Error

suspend fun PayVipActivityModel.rechargeCardApplyError(error: Error, errorQ: (error: Error) -> Unit) {
    hideLoading()
    errorQ(error)
}
