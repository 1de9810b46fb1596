package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.PayApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.Pay
import com.jaltafen.paipai_wrong_book.response.NewPatAgentBindBean
import com.jaltafen.paipai_wrong_book.response.RechargeCardApplyInfo
import com.jaltafen.paipai_wrong_book.response.VipPrivilege
import com.jaltafen.paipai_wrong_book.response.VipType
import com.jaltafen.paipai_wrong_book.response.WXPay
import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.launch

class PayVipActivityModel(application: Application) : CoreModel(application) {

    /**
     * Created on first use, not when the model is constructed.
     */
    internal val api: PayApi by lazy { createPayApi() }

    val type = MutableLiveData<VipType>()
    val monthly = MutableLiveData<VipType.VipTypeItem>()
    val wxPay = MutableLiveData<WXPay>()
    val aliPay = MutableLiveData<String>()
    val showMonthly = MutableLiveData<Boolean>()

    var selectedType: VipType.VipTypeItem? = null
    var sum = 0
    var hb = 0
    var count = 0
    private var aloneIsShow: Boolean? = null
    private var idContainLxbnLxby: Boolean? = null
    var userProxyId: String? = null

    var lqhyState = false

    private fun getVipType() {
        viewModelScope.launch {
            get({
                api.getVipType().checkApi().data
            }, {
                type.value = it
            })
        }
    }

    fun getVipMonthly() {
        viewModelScope.launch {
            get({
                api.getVipMonthly().checkApi().data
            }, {
                monthly.value = it
            })
        }
    }

    fun getVipPrivilege(onSuccess: (ArrayList<VipPrivilege>) -> Unit) {
        viewModelScope.launch {
            get({
                // data!! throws inside the request block when data is null, so onSuccess only ever
                // receives a non-null list.
                api.getVipPrivilege().checkApi().data!!
            }, {
                onSuccess(it)
            })
        }
    }

    fun wxPay(request: Pay) {
        viewModelScope.launch {
            get({
                api.wxVipPay(request).checkApi().data!!
            }, {
                wxPay.value = it
            })
        }
    }

    fun wxVipPaySure() {
        viewModelScope.launch {
            get({
                api.wxVipPaySure().checkApi()
            }, {
            })
        }
    }

    fun aliPay(request: Pay) {
        viewModelScope.launch {
            get({
                api.aliVipPay(request).checkApi().data!!
            }, {
                aliPay.value = it
            })
        }
    }

    /**
     * The default is read at call time; if monthly has not loaded yet, an empty package id is
     * sent.
     */
    fun aliPayMonthly(packageId: String = monthly.value?.id ?: "") {
        showLoading()
        viewModelScope.launch {
            get({
                api.aliVipPayMonthly(packageId, hb).checkApi().data!!
            }, {
                // Monthly and one-off Alipay results both land in aliPay, so a single observer
                // handles both kinds.
                aliPay.value = it
            })
        }
    }

    /**
     * hideLoading runs once the first request finishes, so the step and detail requests continue
     * with no loading indicator. listener can run twice: once after the user request when
     * aloneIsShow is true, and again after the step request.
     */
    fun getUserVip(listener: () -> Unit) {
        showLoading()
        // getVipType launches its own coroutine, so it runs alongside the three sequential
        // requests below rather than in order with them.
        getVipType()
        // The three requests run one after another
        viewModelScope.launch {
            get({
                api.userIsVip().checkApi().data
            }, {
                aloneIsShow = it?.aloneIsShow
            }, loaded = {
                hideLoading()
                if (aloneIsShow == true) listener()
            })
            get({
                api.getUser().checkApi().data
            }, {
            }, loaded = {
                listener()
            })
            get({
                api.showMonthly().checkApi().data
            }, {
                idContainLxbnLxby = it?.idContainLxbnLxby
            })
        }
    }

    fun getLQHYState() {
        viewModelScope.launch {
            get({
                api.getLQHYState(userPhone).checkApi().data
            }, {
                // A null response counts as false.
                lqhyState = it == true
            })
        }
    }

    fun rechargeCardApply(code: String, success: (RechargeCardApplyInfo) -> Unit, onError: (Error) -> Unit) {
        showLoading()
        viewModelScope.launch {
            get({
                api.rechargeCardApply(code).checkApi().data!!
            }, {
                success(it)
            }, {
                onError(it)
            })
        }
    }

    fun newPatAgentBind(studyNo: String, listener: (NewPatAgentBindBean) -> Unit) {
        showLoading()
        viewModelScope.launch {
            get({
                api.newPatAgentBind(studyNo).checkApi().data!!
            }, {
                listener(it)
            }, loaded = {
                hideLoading()
            })
        }
    }

}
