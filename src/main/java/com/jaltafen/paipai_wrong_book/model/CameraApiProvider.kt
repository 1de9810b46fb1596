/*
 * Supplies a CameraApi implementation, newly created from the shared Retrofit instance on every
 * invocation.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

internal object CameraApiProvider : () -> CameraApi {
    override fun invoke(): CameraApi = RetrofitClient.instance.create(CameraApi::class.java)
}
