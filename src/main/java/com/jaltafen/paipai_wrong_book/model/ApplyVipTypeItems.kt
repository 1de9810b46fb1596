/*
 * Marks the model when any auto-renewing yearly or monthly package exists, hides the monthly
 * option when aloneIsShow is false, then publishes the yearly auto-renew item.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.VipType

suspend fun applyVipTypeItems(model: PayVipActivityModel, data: VipType) {
    // Flag whether any auto-renewing yearly or monthly package is offered
    data.forEach {
        if (it.packageName?.contains("连续包年") == true ||
            it.packageName?.contains("连续包月") == true
        ) {
            model.idContainLxbnLxby = true
        }
    }
    if (model.idContainLxbnLxby == true && model.aloneIsShow == false) {
        model.showMonthly.value = false
    }
    data.forEach { item ->
        if (item.packageName == "连续包年") {
            // Amounts are divided by 100, so a lineMoney of 2990 shows as 29.9, and null shows as
            // 0.
            item.showLineMoney = (item.lineMoney ?: 0) / 100f
            item.showPackageMoney = (item.packageMoney ?: 0) / 100f
            item.showCyclePackageMoney = (item.cyclePackageMoney ?: 0) / 100f
            model.monthly.value = item
            // Returns at the first match, so only that item becomes monthly.value.
            return
        }
    }
}
