/*
 * Requests a binding SMS code, then counts down on countDown from 60s back to the button label
 * once per second, with countDownLoading blocking repeat requests until the count ends;
 * bindingPhone passes the result to setLogin and initGlobal before calling onSuccess.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.mmkv.setLogin
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.Login
import com.jaltafen.paipai_wrong_book.request.Sms
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 绑定手机号viewModel
 */
class BindingActivityModel(application: Application) : BaseLoginModel(application) {
    //获取验证码
    val getSms = MutableLiveData<Boolean>()

    //获取验证码倒计时
    val countDown = MutableLiveData<String>()

    //是否在获取验证码
    var countDownLoading = false

    /**
     * 获取验证码
     */
    fun getSms(request: Sms) {
        // The flag stays true for the whole countdown, so taps during it do nothing.
        if (countDownLoading) return
        countDownLoading = true
        viewModelScope.launch {
            update(
                { api.getBindingSms(request) },
                { getSms.value = true }
            )
            // There are 61 steps: i=0 shows "60s", i=59 shows "1s" and i=60 restores the label.
            for (i in 0..60) {
                val second = 60 - i
                val text = if (second == 0) "获取验证码" else "${second}s"
                countDown.value = text
                if (second == 0) {
                    // The flag is cleared only on the last step, about 60 seconds later.
                    countDownLoading = false
                }
                delay(1000)
            }
        }
    }

    /**
     * 绑定手机号
     */
    fun bindingPhone(request: Login, onSuccess: () -> Unit) {
        showLoading()
        viewModelScope.launch {
            get({ api.bindingPhone(request) },
                {
                    setLogin("wechat", it)
                    // onSuccess runs only from initGlobal's callback.
                    initGlobal { onSuccess() }
                },
                { ToasterUtils.warning(it.message) },
                { hideLoading() })
        }
    }
}
