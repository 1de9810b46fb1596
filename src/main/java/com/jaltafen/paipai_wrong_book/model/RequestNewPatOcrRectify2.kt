/*
 * Sends a content image to the rectify endpoint as a JSON body that holds the whole file,
 * Base64-encoded, under media_id.
 */
package com.jaltafen.paipai_wrong_book.model

import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.jaltafen.paipai_wrong_book.network.BaseBeanAli
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRectifyBean
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun PaperActivity2Model.requestNewPatOcrRectify2(
    scope: CoroutineScope,
    contentTempFile: File
): BaseBeanAli<NewPatOcrRectifyBean> {
    // params2 is shared model state, so clearing it first keeps keys from an earlier request out
    // of this body.
    params2.clear()
    val encode =
        Base64.encodeToString(contentTempFile.readBytes(), Base64.DEFAULT)
    params2.put("media_id", encode)
    params2.put("keep_ori", false)
    val mediaType = "application/json".toMediaTypeOrNull()
    val json = GsonUtils.toJson(params2)
    val body = json.toRequestBody(mediaType)
    // The leading parameters keep their defaults; only the body is passed.
    return cameraApi.newPatOcrRectify2(body = body)
}
