package com.jaltafen.paipai_wrong_book.network

data class BaseBeanAli<T>(
    val code: Int?,
    val message: String?,
    val requestId: String?,
    val data: T?
) {
    /**
     * 接口请求是否成功
     * @return true 表示成功 false 表示失败
     */
    public fun isSuccess(): Boolean {
        // Only code 0 succeeds; a null code returns false.
        return code == 0
    }

}
