/*
 * Uploads the image at a local path to the OCR recognition endpoint as a multipart form part and
 * hands the parsed result to the caller's callback. The loading indicator is shown before the
 * coroutine starts in the ViewModel's scope, and it is hidden in the complete handler passed to
 * get.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.NewPatOcrRecognitionBean
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class SaveWrongQuestion3FragmentModel (application: Application)  :CoreModel(application){

    private val cameraApi: CameraApi by lazy {
        RetrofitClient.getInstance().create(CameraApi::class.java)
    }



    fun newPatOcrRecognition(imgPath: String, success: (NewPatOcrRecognitionBean) -> Unit) {
        val imgFile = File(imgPath)
        // A missing file returns before showLoading, so nothing is shown and success is never
        // called.
        if (!imgFile.exists()) {
             return
        }
        showLoading()
        viewModelScope.launch {
            get({
                // The part is built inside the request lambda under the form field "file", keeping
                // the file's own name.
                val photo = MultipartBody.Part.createFormData(
                    "file",
                    imgFile.name,
                    imgFile.asRequestBody("multipart/form-data".toMediaType())
                )
                cameraApi.newPatOcrRecognition(photo)
            }, {
                // Runs only with the result that get delivers to its second lambda.
                success(it)
            }, complete = {
                hideLoading()
            })
        }
    }

}
