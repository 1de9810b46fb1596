/*
 * Gson-mapped token response: snake_case keys bind through @SerializedName, others by property
 * name; every field is nullable.
 */
package com.jaltafen.paipai_wrong_book.wxapi.response

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Int?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    val openid: String?,
    val scope: String?,
    val unionid: String?,
)
