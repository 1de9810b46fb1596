/*
 * Saves the push-notification switch as a Boolean in MMKV under one key; reading it gives true
 * until a value has been stored.
 */
package com.jaltafen.paipai_wrong_book.mmkv

import com.actor.myandroidframework.utils.MMKVUtils
import com.tencent.mmkv.MMKV

const val SETTING_NOTIFICATION = "SETTING_NOTIFICATION"

private val mmkv: MMKV = MMKVUtils.getMMKV()

/**
 * 设置是否开始推送
 */
fun setSettingNotification(value: Boolean) {
    mmkv.encode(SETTING_NOTIFICATION, value)
}

/**
 * 获取是否开始推送
 */
fun getSettingNotification() = mmkv.decodeBool(SETTING_NOTIFICATION, true)
