/*
 * Fetches the app version by suspending on the model's api viewed as CoreApi; if api is not a
 * CoreApi, the cast throws.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.AppVersion

suspend fun MainActivityModel.requestAppVersion(): BaseBean<AppVersion> =
    (api as CoreApi).getAppVersion()
