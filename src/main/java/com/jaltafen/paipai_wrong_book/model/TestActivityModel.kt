/*
 * Holds state for a question screen: a NewPatOcrOcrQuestion2Bean response, the index of the
 * question being shown, and a CameraApi client built from the shared Retrofit instance.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestion2Bean

class TestActivityModel(application: Application) : CoreModel(application) {

    /**
     * Built on first access only, so creating this model does not create the API client.
     */
    private val api by lazy {
        RetrofitClient.getInstance().create(CameraApi::class.java)
    }

    var data: NewPatOcrOcrQuestion2Bean? = null
    /**
     * Starts at 0; nothing here checks it against data.
     */
    var currentQuestionPosition: Int = 0


}
