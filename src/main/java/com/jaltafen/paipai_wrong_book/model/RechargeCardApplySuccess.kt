/*
 * On a successful recharge-card apply, hides the loading indicator before handing the info to
 * spFun.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.RechargeCardApplyInfo

suspend fun PayVipActivityModel.rechargeCardApplySuccess(t: RechargeCardApplyInfo, spFun: (info: RechargeCardApplyInfo) -> Unit){
    hideLoading()
    spFun(t)
}
