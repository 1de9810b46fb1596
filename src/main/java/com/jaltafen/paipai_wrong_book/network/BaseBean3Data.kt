/*
 * Decoded server response typed on data instead of result; only errorCode 0 succeeds, and a null
 * code fails.
 */
package com.jaltafen.paipai_wrong_book.network

data class BaseBean3Data<T>(
    val errorCode: Int?,
    val msg: String?,
    val requestId: String?,
    val data: T?,
    //增强后的图片地址
    val eraseEnhanceImg: String?,
    val result: Any?,
) {
    fun isSuccess(): Boolean {
        return errorCode == 0
    }

}
