/*
 * Uploads one feedback image as a multipart part and submits feedback text, contact and files
 * through the lazily created MineApi service, showing the base model's loading indicator before
 * each request. The upload passes its parsed list to a caller callback, while the submission
 * reports success through the feedback LiveData.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.response.ApiUserFeedbackFileBean
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class FeedbackActivityModel(application: Application):CoreModel(application){
    /**
     * Created on the first request rather than at construction.
     */
    private val api by lazy{ RetrofitClient.instance.create(MineApi::class.java) }
    val feedback = MutableLiveData<Boolean>()

    fun apiUserFeedbackFile(path:String, onSuccess:(list:ArrayList<ApiUserFeedbackFileBean>) ->Unit){
        val file = File(path)
        // A missing file returns before showLoading, so no indicator is shown for it.
        if (!file.exists()) {
            ToasterUtils.warning("未找到要上传的图片")
            return
        }

        showLoading()
        viewModelScope.launch {
            get (
                api = {
                    val requestFile = file.asRequestBody("multipart/form-data".toMediaType())
                    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                    api.apiUserFeedbackFile(body) },
                success = {
                    onSuccess(it)
                },
                error ={
                    hideLoading()
                },
                complete = {}
            )
        }
    }

    fun apiUserFeedback(content:String, contact:String, files:String){
        showLoading()
        viewModelScope.launch {
            update(
                api = { api.apiUserFeedback(content, contact, files) },
                success = { feedback.value = true },
                complete = { hideLoading() },
            )
        }
    }
}
