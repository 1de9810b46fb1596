/*
 * Runs the network calls behind a VIP purchase screen and keeps their results as LiveData and
 * plain fields for the screen to read. Each public method starts one coroutine in viewModelScope
 * and passes get a request lambda and a success lambda, both helpers defined outside this class.
 * Some methods call showLoading before launching. getUserVip is the one method that chains several
 * requests inside a single coroutine, and it also starts the VIP-type request in a coroutine of
 * its own.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.PayApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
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
     * The API instance is built by createPayApi on first access, so a model that never uses it
     * never creates it.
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
    internal var aloneIsShow: Boolean? = null
    internal var idContainLxbnLxby: Boolean? = null
    var userProxyId: String? = null

    var lqhyState = false

    /**
     * This is private and called only from getUserVip, so the VIP types are reloaded every time
     * the user's VIP data is.
     */
    private fun getVipType() {
        viewModelScope.launch {
            get({
                fetchVipType(this@PayVipActivityModel)
            }, {
                setVipTypeItems(it)
            })
        }
    }

    fun getVipMonthly() {
        viewModelScope.launch {
            get({
                fetchMonthlyVipType(this@PayVipActivityModel)
            }, {
                applyVipTypeItems(this@PayVipActivityModel, it)
            })
        }
    }

    fun getVipPrivilege(onSuccess: (ArrayList<VipPrivilege>) -> Unit) {
        viewModelScope.launch {
            get({
                fetchVipPrivilege(this@PayVipActivityModel)
            }, {
                deliverVipPrivileges(it, onSuccess)
            })
        }
    }

    /**
     * Unlike aliPayMonthly, this does not call showLoading itself.
     */
    fun wxPay(request: Pay) {
        viewModelScope.launch {
            get({
                wxPayRequest(request)
            }, {
                wxPayResult(it)
            })
        }
    }

    fun wxVipPaySure() {
        viewModelScope.launch {
            get({
                wxVipPaySureRequest()
            }, {
                wxVipPaySureDone(it)
            })
        }
    }

    fun aliPay(request: Pay) {
        viewModelScope.launch {
            get({
                requestAliVipPay(request)
            }, {
                applyAliPay(it)
            })
        }
    }

    /**
     * The default is read at call time: if monthly already holds an item with id "12", then "12"
     * is sent; if monthly has no value yet, an empty id is sent.
     */
    fun aliPayMonthly(packageId: String = monthly.value?.id ?: "") {
        showLoading()
        viewModelScope.launch {
            get({
                requestAliVipPayMonthly(packageId)
            }, {
                applyAliPayMonthly(it)
            })
        }
    }

    /**
     * hideLoading runs once the first request finishes, so the user and monthly requests continue
     * with no loading indicator. listener runs after the VIP request and again after the user
     * request.
     */
    fun getUserVip(listener: () -> Unit) {
        showLoading()
        // getVipType launches its own coroutine, so it runs beside the chain below and may finish
        // before or after any request in it.
        getVipType()
        // The three requests run one after another
        viewModelScope.launch {
            get({
                requestUserVip()
            }, {
                applyUserVip(it)
            }, complete = {
                notifyVipLoaded(listener)
            })
            get({
                requestUser()
            }, {
                saveUserStudyPoint(it)
            }, complete = {
                listener()
            })
            get({
                // This request starts only after the user request's get has returned, so
                // showMonthly is the last value the chain updates.
                fetchShowMonthly(this@PayVipActivityModel)
            }, {
                updateShowMonthly(this@PayVipActivityModel, it)
            })
        }
    }

    fun getLQHYState() {
        viewModelScope.launch {
            get({
                requestLqhyState()
            }, {
                applyLqhyState(it)
            })
        }
    }

    /**
     * This is the only method here that passes get an error lambda, so a failed code reaches the
     * caller through onError.
     */
    fun rechargeCardApply(code: String, success: (RechargeCardApplyInfo) -> Unit, onError: (Error) -> Unit) {
        showLoading()
        viewModelScope.launch {
            get({
                rechargeCardApplyRequest(code)
            }, {
                rechargeCardApplySuccess(it, success)
            }, {
                rechargeCardApplyError(it, onError)
            })
        }
    }

    fun newPatAgentBind(studyNo: String, listener: (NewPatAgentBindBean) -> Unit) {
        showLoading()
        viewModelScope.launch {
            get({
                newPatAgentBindRequest(studyNo)
            }, {
                newPatAgentBindSuccess(it, listener)
            }, complete = {
                newPatAgentBindHideLoading()
            })
        }
    }

}
