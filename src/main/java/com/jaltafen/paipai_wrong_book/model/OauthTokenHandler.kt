/*
 * Saves the access token from a successful OAuth response to MMKV under a fixed key; a failed
 * response is logged as JSON, but only when ConfigUtils.IS_APP_DEBUG is set.
 */
package com.jaltafen.paipai_wrong_book.model

import com.actor.myandroidframework.utils.ConfigUtils
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltafen.paipai_wrong_book.network.BaseBeanCG
import com.jaltafen.paipai_wrong_book.response.ServerOauthTokenBean
import kotlinx.coroutines.CoroutineScope

internal class OauthTokenHandler {
    suspend fun handle(scope: CoroutineScope, cg: BaseBeanCG<ServerOauthTokenBean>) {
        if (cg.isSuccess()) {
            // A success with no content or no token stores nothing and still returns without
            // logging.
            cg.content?.accessToken?.let { token ->
                MMKVUtils.putString("cglonxqpc80i6rh5ug", token)
            }
            return
        }
        if (ConfigUtils.IS_APP_DEBUG) {
            LogUtils.error(GsonUtils.toJson(cg))
        }
    }
}
