/*
 * Exposes payment requests to a screen: each method launches a coroutine in viewModelScope, hands
 * the PayApi call to the get helper and, where a result is expected, writes it to a LiveData field
 * for observers. WeChat and Alipay orders use wxPay and aliPay, each with a confirmation call
 * whose result is ignored. getUser stores the returned study points and balance, then calls the
 * listener.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.PayApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.setUserMoney
import com.jaltafen.paipai_wrong_book.mmkv.setUserStudyPoint
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.Pay
import com.jaltafen.paipai_wrong_book.response.StudyType
import com.jaltafen.paipai_wrong_book.response.WXPay
import kotlinx.coroutines.launch

class MoneyActivityModel(application: Application) : CoreModel(application) {
    /**
     * Built on first access, so the Retrofit service is created once per model instance.
     */
    val api by lazy {
        RetrofitClient.instance.create(PayApi::class.java)
    }
    val type = MutableLiveData<StudyType>()

    fun getStudyType() {
        viewModelScope.launch {
            get({ api.getStudyType() }, {

                type.value = it
            })
        }
    }

    val wxPay = MutableLiveData<WXPay>()
    fun wxPay(request: Pay) {
        viewModelScope.launch {
            get({ api.wxStudyPay(request) }, {

                wxPay.value = it
            })
        }
    }

    fun wxVipPaySure() {
        viewModelScope.launch {
            get({ api.wxStudyPaySure() }, {})
        }
    }

    val aliPay = MutableLiveData<String>()
    fun aliPay(request: Pay) {
        viewModelScope.launch {
            get({ api.aliStudyPay(request) }, {

                aliPay.value = it
            })
        }
    }

    fun aliVipPaySure() {
        viewModelScope.launch {
            get({ api.aliStudyPaySure() }, {})
        }
    }

    fun getUser(listener: () -> Unit) {
        // Shown before launching and hidden only in the complete callback of the request.
        showLoading()
        viewModelScope.launch {
            get({ api.getUser() }, {
                // Null fields are stored as zero, overwriting any earlier stored value.
                setUserStudyPoint(it.studyPoint ?: 0)
                setUserMoney(it.remAmount ?: 0f)
            }, complete = {
                // runs once the request has finished, whatever its outcome
                listener()
                hideLoading()
            })
        }
    }
}
