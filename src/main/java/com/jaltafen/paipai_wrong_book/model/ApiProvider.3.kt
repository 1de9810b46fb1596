/*
 * Supplies a fresh Retrofit-created CoreApi implementation each time this object is called as a
 * function.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

object ApiProvider : () -> CoreApi {

    override fun invoke(): CoreApi {
        return RetrofitClient.instance.create(CoreApi::class.java)
    }
}
