/*
 * Drives the SMS-code login screen by requesting a code, counting down before another request is
 * allowed, and logging in with the code. The countdown text and the countDownLoading flag are
 * shared state, read by the screen and by repeat calls.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.mmkv.setLogin
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.Login
import com.jaltafen.paipai_wrong_book.request.Sms
import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CodeActivityModel(application: Application) : BaseLoginModel(application) {
    val getSms = MutableLiveData<Boolean>()

    // 倒计时加载
    var countDownLoading = false

    // 倒计时
    val countDown = MutableLiveData<String>()

    fun getSms(request: Sms) {
        // 倒计时
        if (countDownLoading) return
        // The flag is set before the coroutine starts, so repeat calls are ignored until the
        // countdown reaches zero.
        countDownLoading = true
        viewModelScope.launch {
            update(
                api = { api.getLoginSms(request) },
                success = {
                    getSms.value = true
                }
            )
            // Example: i=0 shows "60s后重发", i=59 shows "1s后重发", and i=60 gives l=0, which shows the
            // resend text and clears the flag after about 60 seconds.
            for (i in 0..60) {
                val l = 60 - i
                if (l == 0) {
                    countDown.value = "重新发送"
                    countDownLoading = false
                } else {
                    countDown.value = "${l}s后重发"
                }
                delay(1000)
            }

        }
    }

    fun smsLogin(request: Login, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        viewModelScope.launch {
            get(
                api = { api.smsLogin(request) },
                success = { login ->
                    run {
                        // The login is stored before initGlobal runs, and onSuccess fires only
                        // from initGlobal's callback.
                        setLogin("sms", login)
                        initGlobal {
                            onSuccess()
                        }
                    }
                },
                error = { onError(it) },
                complete = {}
            )
        }
    }
}
