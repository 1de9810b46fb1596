/*
 * Reads the api from the given MainActivityModel and returns the BaseBean<Vip> from its suspending
 * userIsVip call to the caller directly.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Vip

import kotlinx.coroutines.CoroutineScope

private class OpenCameraVipLoader(private val model: MainActivityModel) {
    suspend operator fun invoke(scope: CoroutineScope): BaseBean<Vip> {
        val api = model.api
        return api.userIsVip()
    }
}
