/*
 * Requests a server OAuth token through the camera model's api and returns the wrapped response
 * unchanged.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBeanCG
import com.jaltafen.paipai_wrong_book.response.ServerOauthTokenBean

internal class OauthTokenFetcher(
    private val model: CameraActivityModel,
) {
    suspend fun fetch(): BaseBeanCG<ServerOauthTokenBean> {
        return model.api.serverOauthToken()
    }
}
