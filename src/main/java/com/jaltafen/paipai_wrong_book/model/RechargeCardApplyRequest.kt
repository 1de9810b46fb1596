/*
 * Submits a recharge-card code to the api's rechargeCardApply call and returns the wrapped
 * RechargeCardApplyInfo as received.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.RechargeCardApplyInfo

suspend fun PayVipActivityModel.rechargeCardApplyRequest(code: String): BaseBean<RechargeCardApplyInfo> = api.rechargeCardApply(code)
