/*
 * Sends a captured or chosen image to the camera API for recognition, upload or streamed solving,
 * and returns each result through a callback. The three file-based methods read sourceImgPath, so
 * it must be set before they are called. Each launches a coroutine in viewModelScope and passes
 * four lambdas to get: the request, a success handler, a failure handler and a last step that
 * calls hideLoading to undo the showLoading done before launch. The URL variant skips the file
 * checks and never shows loading.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.NewPatFileUploadBean
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class TakeAndAnswerActivityModel(application: Application) : CoreModel(application) {
    /**
     * Lazy, so the Retrofit service is created on the first request rather than when the model is
     * built.
     */
    private val api: CameraApi by lazy { RetrofitClient.instance.create(CameraApi::class.java) }
    var sourceImgPath: String? = null

    /**
     * Sent as the recognition type by the picture call and the URL stream call; the file stream
     * call takes its own type argument instead.
     */
    var recognizeTpe = 1


    fun newPatOcrPictureSolution(onSuccess: (answer: String?) -> Unit) {
        val path = sourceImgPath
        // An empty path returns without a toast and without calling onSuccess, so the caller gets
        // no callback at all.
        if (path.isNullOrEmpty()) return
        val file = File(path)
        if (!file.exists()) {
            ToasterUtils.warning("未找到拍摄/选择的图片")
            return
        }
        // Loading is shown only after the checks pass, so the early returns never leave it
        // showing.
        showLoading()
        viewModelScope.launch {
            get(
                {
                    val requestFile: RequestBody =
                        file.asRequestBody("multipart/form-data".toMediaType())
                    val img = MultipartBody.Part.createFormData("file", file.name, requestFile)
                    return@get api.newPatOcrPictureSolution(recognizeTpe, img)
                },
                {
                    // Takes the text of the first content item of the first choice; if any level
                    // is missing the chain gives null, which reaches onSuccess exactly as a
                    // failure would.
                    var str = it?.output?.choices?.getOrNull(0)?.message?.content?.getOrNull(0)?.text
                    onSuccess(str)
                },
                {
                    // A failure also reports null, so the caller cannot tell a failed request from
                    // an empty answer.
                    onSuccess(null)
                },
                { hideLoading() }
            )

        }
    }

    fun newPatOcrStreamSolution(type: Int, onSuccess: (Any?) -> Unit) {
        val path = sourceImgPath
        if (path.isNullOrEmpty()) return
        val file = File(path)
        if (!file.exists()) {
            ToasterUtils.warning("未找到拍摄/选择的图片")
            return
        }
        showLoading()
        viewModelScope.launch {
            get(
                {
                    val requestFile: RequestBody =
                        file.asRequestBody("multipart/form-data".toMediaType())
                    val img = MultipartBody.Part.createFormData("file", file.name, requestFile)
                    // the second parameter keeps its default value
                    return@get api.newPatOcrStreamSolution(type, file = img)
                },
                {
                    onSuccess(it)
                },
                {
                    // The warning appears only when the code is not 200, but onSuccess(null) runs
                    // either way.
                    if (it.code != 200) {
                        ToasterUtils.warning(it.message)
                    }
                    onSuccess(null)
                },
                { hideLoading() }
            )
        }
    }


    fun newPatFileUpload(onSuccess: (NewPatFileUploadBean?) -> Unit) {
        val path = sourceImgPath
        if (path.isNullOrEmpty()) return
        val file = File(path)
        if (!file.exists()) {
            ToasterUtils.warning("未找到拍摄/选择的图片")
            return
        }
        showLoading()
        viewModelScope.launch {
            get(
                {
                    val requestFile: RequestBody =
                        file.asRequestBody("multipart/form-data".toMediaType())
                    val img = MultipartBody.Part.createFormData("file", file.name, requestFile)
                    // The upload always carries the fixed fields path "picture/solution" and type
                    // "solution"; this local path shadows the outer file path.
                    val path = MultipartBody.Part.createFormData("path", "picture/solution")
                    val type = MultipartBody.Part.createFormData("type", "solution")
                    return@get api.newPatFileUpload(img, path, type)
                },
                {
                    onSuccess(it)
                },
                {
                    if (it.code != 200) {
                        ToasterUtils.warning(it.message)
                    }
                    onSuccess(null)
                },
                { hideLoading() }
            )
        }
    }

    /**
     * Uses the given URL instead of sourceImgPath, so there is no file check, and the empty last
     * lambda means loading is neither shown nor hidden.
     */
    fun newPatOcrUrlStreamSolution(fileUrl: String, onSuccess: (Any?) -> Unit) {
        viewModelScope.launch {
            get(
                {
                    return@get api.newPatOcrUrlStreamSolution(fileUrl, recognizeTpe)
                },
                {
                    onSuccess(it)
                },
                {
                    if (it.code != 200) {
                        ToasterUtils.warning(it.message)
                    }
                    onSuccess(null)
                },
                { }
            )
        }
    }

}
