package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content7
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import kotlinx.coroutines.launch

/**
 * The user's VIP orders.
 */
class OrderActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    val content = ArrayList<Content7>()
    val order = MutableLiveData<Boolean>()

    fun getOrder2() {
        showLoading()
        viewModelScope.launch {
            get({ api.getVipOrder() }, {
                content.clear()
                it.forEach { item ->
                    content.add(Content7(item.packageName ?: "", item.createTime ?: "", item.memberDay ?: ""))
                }
                order.value = true
            }, complete = { hideLoading() })
        }
    }
}
