/*
 * Fetches the LQHY state for the number stored as userPhone, returning the wrapped response.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.LQHYStateResponse

suspend fun PayVipActivityModel.requestLqhyState(): BaseBean<LQHYStateResponse> {
    // The cast needs api to be a CoreApi, or ClassCastException is thrown.
    return (api as CoreApi).getLQHYState(userPhone)
}
