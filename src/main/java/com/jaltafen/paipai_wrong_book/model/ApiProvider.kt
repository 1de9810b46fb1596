/*
 * Singleton function that creates a CameraApi from the shared Retrofit client on every invocation.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

object ApiProvider : () -> CameraApi {
    override fun invoke(): CameraApi {
        return RetrofitClient.instance.create(CameraApi::class.java)
    }
}
