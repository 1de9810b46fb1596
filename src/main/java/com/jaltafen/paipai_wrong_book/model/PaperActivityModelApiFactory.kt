/*
 * Private factory that builds a CameraApi from the shared Retrofit client on each call.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

private val PaperActivityModelApiFactory: () -> CameraApi = {
    RetrofitClient.instance.create(CameraApi::class.java)
}
