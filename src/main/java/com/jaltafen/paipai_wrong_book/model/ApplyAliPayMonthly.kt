/*
 * Calls hideLoading first, then stores the given string as aliPay's value.
 */
package com.jaltafen.paipai_wrong_book.model

fun PayVipActivityModel.applyAliPayMonthly(value: String) {
    hideLoading()
    aliPay.value = value
}
