/*
 * Singleton function object that builds a CoreApi from RetrofitClient.instance each time it is
 * invoked.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

object CoreApiFactory : () -> CoreApi {
    override fun invoke(): CoreApi {
        return RetrofitClient.instance.create(CoreApi::class.java)
    }
}
