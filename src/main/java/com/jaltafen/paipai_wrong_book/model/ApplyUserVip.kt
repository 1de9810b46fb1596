package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.mmkv.setUserVip
import com.jaltafen.paipai_wrong_book.mmkv.setUserVipDay
import com.jaltafen.paipai_wrong_book.response.Vip

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.applyUserVip(scope: CoroutineScope, vipBean: Vip){
    // Only the exact string "true" counts as VIP; null or any other value stores false.
    setUserVip(vipBean.state == "true")
    setUserVipDay(vipBean.days ?: "0")
    qxbVip.value = true
}
