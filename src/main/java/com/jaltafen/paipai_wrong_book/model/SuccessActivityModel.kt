/*
 * ViewModel that asks the server for the user's current usage count and either publishes it as
 * LiveData or turns it into a yes/no callback. Each request runs in viewModelScope through the
 * shared get helper with the lazily built API.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import kotlinx.coroutines.launch

class SuccessActivityModel(application: Application) : CoreModel(application) {
    /**
     * Built on first request rather than when the ViewModel is created.
     */
    private val api by lazy {
        RetrofitClient.getInstance().create(CoreApi::class.java)
    }

    //用户当前的次数
    val yhltsl = MutableLiveData<Int>()

    /**
     * 领取相机五次福利
     */
    fun getCameraWelfare(listener: (Boolean) -> Unit) {
        viewModelScope.launch {
            get({ api.getCameraFiveWelfare() }, {
                listener(it)
            })
        }
    }

    /**
     * 判断用户是否为vip
     */
    fun getUserVip() {
        showLoading()
        viewModelScope.launch {
            get({ api.userIsVip() }, {
                // A null currentNum is published as 0.
                yhltsl.value = it.currentNum?.toInt() ?: 0
            }) {
                // Trailing block handed to get, pairing with the showLoading call above.
                hideLoading()
            }
        }
    }

    /**
     * 打开相机之前判断用户是否可以操作
     */
    fun openCamera(listener: (Boolean) -> Unit) {
        showLoading()
        // Allowed when the count is under 50 or the stored userVip flag is set: 49 gives true,
        // while 50 gives true only for a VIP.
        viewModelScope.launch {
            get({ api.userIsVip() }, { it ->
                listener((it.currentNum?.toInt() ?: 0) < 50 || userVip)
            }) {
                hideLoading()
            }
        }
    }
}
