/*
 * Stores two kinds of version data in MMKV: the version code of the running app, and the details
 * of a notified update (code, name, URL, content, mandatory flag and APK download path). Each
 * value has a setter and a getter, and the getters return 0, an empty string or false for keys
 * never written.
 */
package com.jaltafen.paipai_wrong_book.mmkv

import com.actor.myandroidframework.utils.MMKVUtils
import com.tencent.mmkv.MMKV

const val APP_UPDATE_APK = "APP_UPDATE_APK"
const val APP_UPDATE_CONTENT = "APP_UPDATE_CONTENT"
const val APP_UPDATE_MANDATORY = "APP_UPDATE_MANDATORY"
const val APP_UPDATE_URL = "APP_UPDATE_URL"
const val APP_UPDATE_VERSION_CODE = "APP_UPDATE_VERSION_CODE"
const val APP_UPDATE_VERSION_NAME = "APP_UPDATE_VERSION_NAME"
const val APP_VERSION_CODE = "APP_VERSION_CODE"

private val mmkv: MMKV = MMKVUtils.getMMKV()

/**
 * APP中的版本号分两种
 * 一种是当前APP的版本号
 * 一种是通知更新时的新版本号
 */

/**
 * 当前APP的版本号
 */
fun setAppVersionCode(value: Long) { mmkv.encode(APP_VERSION_CODE, value) }

/**
 * exitLogin rewrites this key after wiping its store, so it survives logout.
 */
fun getAppVersionCode() = mmkv.decodeLong(APP_VERSION_CODE, 0L)

/**
 * 通知更新的版本号
 */
fun setAppUpdateVersionCode(value: Long) { mmkv.encode(APP_UPDATE_VERSION_CODE, value) }

/**
 * Stays 0 until an update has been announced.
 */
fun getAppUpdateVersionCode() = mmkv.decodeLong(APP_UPDATE_VERSION_CODE, 0L)

fun setAppUpdateVersionName(value: String) { mmkv.encode(APP_UPDATE_VERSION_NAME, value) }

fun getAppUpdateVersionName() = mmkv.decodeString(APP_UPDATE_VERSION_NAME) ?: ""

fun setAppUpdateUrl(value: String) { mmkv.encode(APP_UPDATE_URL, value) }

fun getAppUpdateUrl() = mmkv.decodeString(APP_UPDATE_URL) ?: ""

fun setAppUpdateContent(value: String) { mmkv.encode(APP_UPDATE_CONTENT, value) }

fun getAppUpdateContent() = mmkv.decodeString(APP_UPDATE_CONTENT) ?: ""

fun setAppUpdateMandatory(value: Boolean) { mmkv.encode(APP_UPDATE_MANDATORY, value) }

fun getAppUpdateMandatory(): Boolean {
    // An update is treated as optional unless it has been stored as mandatory.
    return mmkv.decodeBool(APP_UPDATE_MANDATORY, false)
}

/**
 * 下载路径
 */
fun setApkDownloadPath(value: String) { mmkv.encode(APP_UPDATE_APK, value) }

fun getApkDownloadPath() = mmkv.decodeString(APP_UPDATE_APK) ?: ""
