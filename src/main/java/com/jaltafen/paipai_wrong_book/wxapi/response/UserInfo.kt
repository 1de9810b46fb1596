/*
 * User profile holder with every field nullable; lacking @SerializedName, any JSON mapping uses
 * the property names as keys.
 */
package com.jaltafen.paipai_wrong_book.wxapi.response

data class UserInfo(
    val openid: String?,
    val nickname: String?,
    val sex: Int?,
    val province: String?,
    val city: String?,
    val country:String?,
    val headimgurl:String?,
    val privilege: MutableList<String>?,
    val unionid:String?
)
