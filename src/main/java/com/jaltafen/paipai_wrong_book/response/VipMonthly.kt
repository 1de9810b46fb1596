package com.jaltafen.paipai_wrong_book.response

/**
 * The auto-renew package is one package of the package list, so it shares VipTypeItem.
 */
typealias VipMonthly = VipType.VipTypeItem
