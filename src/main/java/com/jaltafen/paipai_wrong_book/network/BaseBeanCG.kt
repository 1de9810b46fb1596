package com.jaltafen.paipai_wrong_book.network

data class BaseBeanCG<T>(
    val errCode: Int?,
    val errMsg: String?,
    val requestId: String?,
    val content: T?
) {
    /**
     * 接口请求是否成功
     * @return true 表示成功 false 表示失败
     */
    public fun isSuccess(): Boolean {
        // This wrapper checks errCode, not errorCode; null or nonzero means failure.
        return errCode == 0
    }

}
