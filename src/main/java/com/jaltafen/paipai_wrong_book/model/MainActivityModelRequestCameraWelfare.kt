/*
 * Suspends on the model's api to fetch the camera welfare flag.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean

suspend fun MainActivityModel.requestCameraWelfare(): BaseBean<Boolean> =
    api.getCameraWelfare()
