package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.Sms
import com.jaltafen.paipai_wrong_book.request.UpdateUser
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Changes the bound phone number with an SMS code sent to the new number.
 */
class PhoneActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    val getSms = MutableLiveData<Boolean>()

    /**
     * The code button's text: "60s" down to "1s", then "获取验证码" again.
     */
    val countDown = MutableLiveData<String>()

    // Set while a countdown runs, so repeated taps send no second code.
    private var countDownLoading = false

    fun getSms(request: Sms) {
        if (countDownLoading) return
        countDownLoading = true
        viewModelScope.launch {
            update({ api.getSms(request) }, { getSms.value = true })
            for (i in 0..60) {
                val second = 60 - i
                countDown.value = if (second == 0) "获取验证码" else "${second}s"
                if (second == 0) countDownLoading = false
                delay(1000)
            }
        }
    }

    val change = MutableLiveData<Boolean>()

    /**
     * The request carries the new phone and its code; the stored phone changes on success.
     */
    fun changePhone(request: UpdateUser) {
        showLoading()
        viewModelScope.launch {
            update({ api.updatePerson(request) }, {
                hideLoading()
                userPhone = request.phone ?: userPhone
                change.value = true
            })
        }
    }
}
