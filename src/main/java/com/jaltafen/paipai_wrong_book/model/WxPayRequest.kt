/*
 * Sends a Pay request to the api's wxVipPay call and returns the wrapped WXPay result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.Pay
import com.jaltafen.paipai_wrong_book.response.WXPay

suspend fun PayVipActivityModel.wxPayRequest(req:Pay): BaseBean<WXPay> = api.wxVipPay(req)
