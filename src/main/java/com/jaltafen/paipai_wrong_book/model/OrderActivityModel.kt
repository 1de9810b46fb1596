/*
 * Loads the user's purchase history for the order screen: VIP orders and study point orders come
 * from MineApi, become Content7 rows in content, and order is set to true so the screen redraws.
 */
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
 * The user's VIP orders, then the study point orders.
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
            // Rows gather here and replace content only after both get calls, so the screen never
            // reads a half-filled list; a missing name or time becomes an empty string and a
            // missing count becomes 0.
            val orders = ArrayList<Content7>()
            get({ api.getVipOrder() }, {
                it.forEach { item ->
                    orders.add(Content7(item.packageName ?: "", item.createTime ?: "", "${item.memberDay ?: 0}天"))
                }
            })
            get({ api.getPointOrder() }, {
                it.forEach { item ->
                    orders.add(Content7(item.packageName ?: "", item.createTime ?: "", "${item.studyPoint ?: 0}点"))
                }
            }, complete = { hideLoading() })
            content.clear()
            content.addAll(orders)
            order.value = true
        }
    }
}
