/*
 * Suspends on api.aliVipPay with the given Pay request and returns its wrapped string result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.Pay

suspend fun PayVipActivityModel.requestAliVipPay(request: Pay): BaseBean<String> = api.aliVipPay(request)
