/*
 * Creates a CoreApi service from RetrofitClient.instance on each invocation; nothing is cached
 * between calls.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

private object ApiProvider : () -> CoreApi {
    override fun invoke(): CoreApi {
        return RetrofitClient.instance
            .create(CoreApi::class.java)
    }

}
