/*
 * Sends a captured image for OCR translation and passes the parsed result to a caller-supplied
 * callback. The method checks that the file exists, shows loading, then launches get4T in the view
 * model's coroutine scope with a request lambda, a success lambda and a complete lambda that hides
 * loading.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get4T
import com.jaltafen.paipai_wrong_book.response.NewPatOcrImgTranslationBean
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class TranslateActivityModel(application: Application) : CoreModel(application) {

    /**
     * The Retrofit service is created on first use and then reused by later calls on this model.
     */
    private val api by lazy {
        RetrofitClient.getInstance().create(CameraApi::class.java)
    }

    fun newPatOcrOcrImgTranslation(
        sourcePath: String,
        success: (NewPatOcrImgTranslationBean) -> Unit
    ) {
        val file = File(sourcePath)
        // A missing file only shows a warning: no loading appears, no request is sent, and success
        // is never called.
        if (!file.exists()) {
            ToasterUtils.warning("未找到拍摄的图片用于翻译")
            return
        }

        // Loading is shown here, before the coroutine starts, and hidden only by the complete
        // lambda passed to get4T.
        showLoading()
        viewModelScope.launch {
            get4T({
                val requestFile: RequestBody =
                    file.asRequestBody("multipart/form-data".toMediaType())
                //图片以表单字段 file 上传，文件名为当前时间戳
                val part =
                    MultipartBody.Part.createFormData(
                        "file",
                        "${System.currentTimeMillis()}.jpg",
                        requestFile
                    )
                api.newPatOcrImgTranslation(part)
            }, {
                success(it)
            }, complete = {
                hideLoading()
            })
        }
    }

}
