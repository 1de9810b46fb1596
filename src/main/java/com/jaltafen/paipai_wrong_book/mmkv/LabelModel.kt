/*
 * Stores label settings in MMKV as Parcelables: a LabelConfig under one key, and two separate
 * Label values, one for source and one for the edit button, under two more keys. Each getter
 * decodes with the same class its setter wrote and returns null while nothing is stored.
 */
package com.jaltafen.paipai_wrong_book.mmkv

import com.actor.myandroidframework.utils.MMKVUtils
import com.jaltafen.paipai_wrong_book.bean.Label
import com.jaltafen.paipai_wrong_book.bean.LabelConfig
import com.tencent.mmkv.MMKV

const val USER_LABEL_CONFIG = "USER_LABEL_CONFIG"
const val USER_LABEL_SOURCE = "USER_LABEL_SOURCE"
const val USER_LABEL_MORE = "USER_LABEL_MORE"


private val mmkv: MMKV = MMKVUtils.getMMKV()

/**
 * 存储标注配置
 */
fun setLabelConfig(value: LabelConfig) {
    mmkv.encode(USER_LABEL_CONFIG, value)
}

/**
 * 获取标注配置
 */
fun getLabelConfig() = mmkv.decodeParcelable(USER_LABEL_CONFIG, LabelConfig::class.java)


/**
 * 存储标注单操-来源
 */
fun setLabelSource(value: Label) {
    mmkv.encode(USER_LABEL_SOURCE, value)
}

/**
 * 获取标注单操-来源
 */
fun getLabelSource() = mmkv.decodeParcelable(USER_LABEL_SOURCE, Label::class.java)


/**
 * 存储标注单操-编辑按钮
 */
fun setLabelMore(value: Label) {
    mmkv.encode(USER_LABEL_MORE, value)
}

/**
 * 获取标注单操-编辑按钮
 */
fun getLabelMore() = mmkv.decodeParcelable(USER_LABEL_MORE, Label::class.java)
