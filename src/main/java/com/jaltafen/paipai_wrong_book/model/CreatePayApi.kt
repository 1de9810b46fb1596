/*
 * Asks RetrofitClient's single instance to create an implementation of the PayApi interface.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.PayApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

fun PayVipActivityModel.createPayApi(): PayApi {
    return RetrofitClient.getInstance().create(PayApi::class.java)
}
