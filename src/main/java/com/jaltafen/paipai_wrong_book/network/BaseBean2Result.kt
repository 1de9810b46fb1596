/*
 * Decoded server response typed on result; isSuccess() holds only for errorCode 0, so a missing
 * code counts as failure.
 */
package com.jaltafen.paipai_wrong_book.network

data class BaseBean2Result<T>(
    val errorCode: Int?,
    val msg: String?,
    val requestId: String?,
    val data: Any?,
    //增强后的图片地址
    val eraseEnhanceImg: String?,
    //原始图片地址
    val originalImg: Any?,
    val result: T?
) {
    fun isSuccess(): Boolean {
        return errorCode == 0
    }

}
