/*
 * Marks only the first VIP item as selected and stores it as selectedType, converts every item's
 * prices, then assigns the list to type.value.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.VipType

suspend fun PayVipActivityModel.setVipTypeItems(type: VipType) {
    type.forEachIndexed { index, item ->
        item.isSelect = index == 0
        // Null amounts count as 0, so 1990 becomes 19.9.
        item.showLineMoney = (item.lineMoney ?: 0) / 100.0f
        item.showPackageMoney = (item.packageMoney ?: 0) / 100.0f
        if (item.isSelect) {
            this.selectedType = item
        }
    }
    this.type.value = type
}
