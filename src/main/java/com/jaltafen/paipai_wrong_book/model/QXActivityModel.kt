/*
 * Reads and writes the personalised-recommendation switch through CoreApi and exposes it as the
 * Boolean personalized; SettingActivityModel reuses it unchanged.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import kotlinx.coroutines.launch

/**
 * The personalised-recommendation switch (state 1 = on).
 */
open class QXActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }

    val personalized = MutableLiveData<Boolean>()

    fun getPersonalized_2() {
        viewModelScope.launch {
            get({ api.getPersonalized() }, {
                // Only 1 reads as on; any other value the server sends reads as off.
                personalized.value = it == 1
            })
        }
    }

    /**
     * On failure the switch is set back to the server's value.
     */
    fun setPersonalized(selected: Boolean) {
        showLoading()
        viewModelScope.launch {
            // The server gets 1 or 0, and personalized takes the new state only after the request
            // succeeds.
            update({ api.setPersonalized(if (selected) 1 else 0) }, {
                hideLoading()
                personalized.value = selected
            }, {
                // The loading indicator is hidden on both paths before any re-read.
                hideLoading()
                getPersonalized_2()
            })
        }
    }
}
