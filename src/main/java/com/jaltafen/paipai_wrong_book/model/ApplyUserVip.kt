/*
 * Copies a Vip response into user state: the MainActivityModel version writes through the mmkv
 * setters and sets qxbVip true, while the PayVipActivityModel version assigns userVip, userVipDay,
 * count and sum.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.mmkv.setUserVip
import com.jaltafen.paipai_wrong_book.mmkv.setUserVipDay
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.mmkv.userVipDay
import com.jaltafen.paipai_wrong_book.response.Vip

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.applyUserVip(scope: CoroutineScope, vipBean: Vip){
    // Only the exact string "true" counts as VIP; null or anything else gives false.
    setUserVip(vipBean.state == "true")
    setUserVipDay(vipBean.days ?: "0")
    qxbVip.value = true
}

fun PayVipActivityModel.applyUserVip(value: Vip) {
    userVip = value.state == "true"
    userVipDay = value.days ?: "0"
    count = (value.currentNum ?: "0").toInt()
    sum = (value.totalNum ?: "0").toInt()
}
