/*
 * Compares the server's version code with the installed app's code. Only when the server's code is
 * higher does it save the update details to the mmkv fields and tell onUpdate whether the update
 * is forced.
 */
package com.jaltafen.paipai_wrong_book.model

import com.blankj.utilcode.util.AppUtils
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateContent
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateMandatory
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateUrl
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateVersionCode
import com.jaltafen.paipai_wrong_book.mmkv.appUpdateVersionName
import com.jaltafen.paipai_wrong_book.response.AppVersion

fun handleAppVersion(data: AppVersion, onUpdate: (Boolean) -> Unit) {
    // A missing newVersion becomes 0, so no update is recorded for any installed code of 0 or
    // more.
    val newCode = data.newVersion?.toLong() ?: 0L
    val oldCode = AppUtils.getAppVersionCode()
    // For example, server 105 against installed 104 stores the fields and calls onUpdate, while
    // 104 against 104 does nothing.
    if (newCode > oldCode) {
        appUpdateVersionCode = newCode
        appUpdateVersionName = data.oldVersion ?: ""
        appUpdateUrl = data.download_Url ?: ""
        appUpdateContent = data.content ?: ""
        // Only enForce equal to 1 counts as mandatory; null or any other value means optional.
        appUpdateMandatory = (data.enForce == 1)
        onUpdate(data.enForce == 1)
    }
}
