/*
 * Fetches the LQHY state for the phone number held in userPhone.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.LQHYStateResponse

/**
 * Casts api to CoreApi, so the call throws ClassCastException if the model's api is another type.
 */
suspend fun MainActivityModel.requestLqhyState(): BaseBean<LQHYStateResponse> =
    (api as CoreApi).getLQHYState(userPhone)
