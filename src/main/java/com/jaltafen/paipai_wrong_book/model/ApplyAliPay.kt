/*
 * Writes the given payment string into aliPay's value, unchanged.
 */
package com.jaltafen.paipai_wrong_book.model

fun PayVipActivityModel.applyAliPay(value: String) {
    aliPay.value = value
}
