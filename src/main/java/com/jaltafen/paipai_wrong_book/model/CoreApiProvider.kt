/*
 * Lazily creates one shared CoreApi Retrofit service on first access.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient

internal val api: CoreApi by lazy { RetrofitClient.instance.create(CoreApi::class.java) }
