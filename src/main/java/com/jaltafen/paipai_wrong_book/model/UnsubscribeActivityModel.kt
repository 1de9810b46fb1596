/*
 * Sends the account-deletion call through MineApi behind a loading indicator and reports success
 * by posting true to unsubscribe.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.update
import kotlinx.coroutines.launch

/**
 * Deletes the user's account on the server.
 */
class UnsubscribeActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    val unsubscribe = MutableLiveData<Boolean>()

    fun unsubscribeUser() {
        showLoading()
        viewModelScope.launch {
            update({ api.unsubscribeUser() }, {
                // Only this success block hides the loading indicator and posts true; no failure
                // block is passed to update.
                hideLoading()
                unsubscribe.value = true
            })
        }
    }
}
