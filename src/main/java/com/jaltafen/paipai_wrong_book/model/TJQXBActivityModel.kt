package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import kotlinx.coroutines.launch

/**
 * The invitation code (a mini-program code picture of the user) that the invite screen shares.
 */
class TJQXBActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    /**
     * Where the picture is loaded from (an address or a data URI).
     */
    val qrCode = MutableLiveData<String>()

    fun createXcxQrCode() {
        showLoading()
        viewModelScope.launch {
            get({ api.createXcxQrCode() }, {
                qrCode.value = it
            }, complete = {
                hideLoading()
            })
        }
    }
}
