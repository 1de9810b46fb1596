package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array, one item per member of the class circle.
 */
class MemberInfo : ArrayList<MemberInfo.MemberInfoItem>() {
    data class MemberInfoItem(
        val userName: String?,
        val classNo: String?,
        val roleName: String?
    )
}
