/*
 * Sends an image for rectification as a JSON body: the file is base64-encoded into the model's
 * shared params map with keep_ori false and posted through newPatOcrRectify2.
 */
package com.jaltafen.paipai_wrong_book.model

import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.jaltafen.paipai_wrong_book.network.BaseBeanAli
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRectifyBean
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

suspend fun CameraActivityModel.requestRectifyJson(file: File): BaseBeanAli<NewPatOcrRectifyBean> {
    // params is model state, so it is cleared first to drop keys left by earlier requests.
    params.clear()
    val base64: String = Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
    params["media_id"] = base64
    params["keep_ori"] = false
    val requestBody = RequestBody.create(
        "application/json".toMediaTypeOrNull(),
        GsonUtils.toJson(params)
    )
    return api.newPatOcrRectify2(body = requestBody)
}
