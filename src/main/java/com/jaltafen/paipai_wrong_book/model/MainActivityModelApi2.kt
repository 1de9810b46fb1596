/*
 * Keeps a private lambda that calls create on RetrofitClient's shared instance for MainApi each
 * time it is invoked.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.MainApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

private val api2 = { RetrofitClient.instance.create(MainApi::class.java) }
