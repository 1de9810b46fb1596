/*
 * Each method launches one MineApi call on viewModelScope: getSinByDate posts the sign-in state to
 * signState, getUser checks profile completeness and stores the result, and signIn hands its
 * result to the caller's listener. Only signIn shows a loading indicator and handles failure.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.setUserCompleteInformation
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.GetSinByDateBean
import com.jaltafen.paipai_wrong_book.response.SignInData
import kotlinx.coroutines.launch

/**
 * The welfare screen: daily sign-in and the "complete your profile" task.
 */
class WelfareActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    val signState = MutableLiveData<GetSinByDateBean>()

    fun getSinByDate() {
        viewModelScope.launch {
            get({ api.getSinByDate() }, {
                // signState receives the server object unchanged, so each call posts a fresh value
                // to observers.
                signState.value = it
            })
        }
    }

    /**
     * The listener gets true while the profile still lacks a name, an avatar or a school; the
     * answer is also stored for the task button.
     */
    fun getUser(listener: (Boolean) -> Unit) {
        viewModelScope.launch {
            get({ api.getUser() }, {
                val incomplete = it.realName.isNullOrEmpty() || it.avatar.isNullOrEmpty() ||
                        it.school.isNullOrEmpty()
                // The stored flag is the inverse of what the listener gets: true here means the
                // profile is complete.
                setUserCompleteInformation(!incomplete)
                listener(incomplete)
            })
        }
    }

    fun signIn(listener: (SignInData) -> Unit) {
        showLoading()
        viewModelScope.launch {
            get({ api.signIn() }, {
                hideLoading()
                listener(it)
            }, {
                // On failure the indicator is hidden as well and the listener is not called; the
                // error message is shown as a warning.
                hideLoading()
                ToasterUtils.warning(it.message)
            })
        }
    }
}
