/*
 * Hands the privilege list unchanged to onSuccess and calls it exactly once.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.VipPrivilege

suspend fun deliverVipPrivileges(list: ArrayList<VipPrivilege>, onSuccess: (ArrayList<VipPrivilege>) -> Unit) {
    onSuccess(list)
}
