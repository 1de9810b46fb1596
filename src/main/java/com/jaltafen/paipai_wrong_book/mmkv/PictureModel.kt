/*
 * Hands a photo path from one screen to another through MMKV; getSupplementPath returns the stored
 * path and then blanks the key, so a second read gets nothing.
 */
package com.jaltafen.paipai_wrong_book.mmkv

import com.actor.myandroidframework.utils.MMKVUtils
import com.tencent.mmkv.MMKV

const val SUPPLEMENT_PATH = "SUPPLEMENT_PATH"

private val mmkv: MMKV = MMKVUtils.getMMKV()

/**
 * 保存拍照的path
 */
fun setSupplementPath(value: String) { mmkv.encode(SUPPLEMENT_PATH, value) }

/**
 * 拍照返回的path，取出后清空
 */
fun getSupplementPath(): String {
    val path = mmkv.decodeString(SUPPLEMENT_PATH) ?: ""
    setSupplementPath("")
    return path
}
