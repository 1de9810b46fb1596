/*
 * Open response base with privately set, initially null fields; success means errorCode equals 0.
 */
package com.jaltafen.paipai_wrong_book.network

open class BaseBean2T {
    var errorCode: Int? = null
        private set
    var msg: String? = null
        private set
    var requestId: String? = null
        private set

    fun isSuccess(): Boolean {
        return errorCode == 0
    }

}
