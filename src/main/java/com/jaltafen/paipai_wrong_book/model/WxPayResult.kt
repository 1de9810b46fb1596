/*
 * Stores a WXPay result by assigning it to the model's wxPay.value.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.WXPay

suspend fun PayVipActivityModel.wxPayResult(t: WXPay) {
    wxPay.value = t
}
