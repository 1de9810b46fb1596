/*
 * One VIP privilege: its picture URL, name and description.
 */
package com.jaltafen.paipai_wrong_book.response

data class VipPrivilege(
    val privilegePicUrl: String?,
    val privilegeName: String?,
    val privilegeDesc: String?
)
