/*
 * Each call asks RetrofitClient.instance to create a CoreApi service implementation.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

internal val apiDelegate: () -> CoreApi = {
    RetrofitClient.instance.create(CoreApi::class.java)
}
