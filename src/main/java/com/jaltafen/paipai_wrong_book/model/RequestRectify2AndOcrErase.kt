/*
 * Sends a file's bytes as Base64 inside a JSON body to the camera API's rectify-and-erase
 * endpoint. It suspends until the parsed response comes back.
 */
package com.jaltafen.paipai_wrong_book.model

import android.util.Base64

import com.blankj.utilcode.util.GsonUtils
import com.jaltafen.paipai_wrong_book.network.BaseBeanAli
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRectify2AndOcrEraseBean

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

suspend fun PaperActivity2Model.requestRectify2AndOcrErase(file: File): BaseBeanAli<NewPatOcrRectify2AndOcrEraseBean> {
    // params belongs to the model, so clearing it keeps keys from earlier requests out of this
    // body.
    params.clear()
    val mediaId = Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
    params["media_id"] = mediaId
    params["keep_distortion"] = false
    params["keep_ori"] = false
    return cameraApi.newPatOcrRectify2AndOcrErase(
        body = RequestBody.create("application/json".toMediaTypeOrNull(), GsonUtils.toJson(params)),
    )
}
