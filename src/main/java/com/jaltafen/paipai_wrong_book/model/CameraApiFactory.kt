/*
 * Supplies a CameraApi by having the shared Retrofit client create an implementation of the
 * interface.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

object CameraApiFactory : () -> CameraApi {
    override fun invoke(): CameraApi = RetrofitClient.getInstance().create(CameraApi::class.java)
}
