package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.api.PayApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.setUserStudyPoint
import com.jaltafen.paipai_wrong_book.mmkv.setUserVip
import com.jaltafen.paipai_wrong_book.mmkv.setUserVipDay
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.Pay
import com.jaltafen.paipai_wrong_book.response.VipType
import com.jaltafen.paipai_wrong_book.response.WXPay
import kotlinx.coroutines.launch

class PayDialogModel(application: Application) : CoreModel(application) {
    internal val api by lazy {
        RetrofitClient.instance.create(PayApi::class.java)
    }
    val type = MutableLiveData<VipType>()
    val wxPay = MutableLiveData<WXPay>()
    val aliPay = MutableLiveData<String>()
    var selectedType: VipType.VipTypeItem? = null

    private fun getVipType() {
        viewModelScope.launch {
            get({ api.getVipType(packageType = 0) }, {
                // The first plan starts selected and becomes selectedType; an empty list leaves
                // selectedType as it was.
                it.forEachIndexed { index, vip ->
                    vip.isSelect = index == 0
                    // Amounts arrive in cents and are shown in yuan; a missing amount counts as 0,
                    // so lineMoney 1990 shows as 19.9.
                    vip.showLineMoney = (vip.lineMoney ?: 0) / 100f
                    vip.showPackageMoney = (vip.packageMoney ?: 0) / 100f
                    if (vip.isSelect) {
                        selectedType = vip
                    }
                }
                type.value = it
            })
        }
    }

    val showMonthly = MutableLiveData<Boolean>()
    val monthly = MutableLiveData<VipType.VipTypeItem>()

    fun getVipMonthly() {
        viewModelScope.launch {
            get({ api.getVipType(packageType = 1) }, {
                for (vip in it) {
                    // Only the first item with this package name is used; if none matches, monthly
                    // is never set.
                    if (vip.packageName == "连续包年") {
                        vip.showLineMoney = (vip.lineMoney ?: 0) / 100f
                        vip.showPackageMoney = (vip.packageMoney ?: 0) / 100f
                        vip.showCyclePackageMoney = (vip.cyclePackageMoney ?: 0) / 100f
                        monthly.value = vip
                        break
                    }
                }
            })
        }
    }

    fun wxPay(request: Pay) {
        viewModelScope.launch {
            get({ api.wxVipPay(request) }, {
                wxPay.value = it
            })
        }
    }

    fun wxVipPaySure() {
        viewModelScope.launch {
            get({ api.wxVipPaySure() }, {
            })
        }
    }

    fun aliPay(request: Pay) {
        viewModelScope.launch {
            get({ api.aliVipPay(request) }, {
                aliPay.value = it
            })
        }
    }

    var hb = 0

    /**
     * The default is read at call time, so an empty id is sent if monthly has not loaded yet.
     */
    fun aliPayMonthly(packageId: String = monthly.value?.id ?: "") {
        showLoading()
        viewModelScope.launch {
            get({ api.aliVipPayMonthly(packageId, hb) }, {
                hideLoading()
                aliPay.value = it
            })
        }
    }
    var count = 0

    var sum = 0
    /**
     * The same listener is passed to both the VIP check and the user fetch, so it can run more
     * than once.
     */
    fun getUserVip(listener: () -> Unit) {
        showLoading()
        getVipType()
        viewModelScope.launch {
            get({ (api as CoreApi).userIsVip() }, {
                // Only the exact string "true" marks the user as VIP.
                setUserVip(if (it.state == "true") true else false)
                setUserVipDay(it.days ?: "0")
                // Missing counts are stored as 0.
                count = (it.currentNum ?: "0").toInt()
                sum = (it.totalNum ?: "0").toInt()
            }, listener = {
                listener()
                hideLoading()
            })

            get({ api.getUser() }, {
                setUserStudyPoint(it.studyPoint ?: 0)
            }, listener = {
                listener()
            })
            get({ api.showMonthly() }, {
                showMonthly.value = it
            })
        }
    }
}
