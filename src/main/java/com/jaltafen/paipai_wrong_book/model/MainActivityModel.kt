package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.MainApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.LQHYStateResponse
import com.jaltafen.paipai_wrong_book.response.NewPatAgentBindBean
import com.jaltafen.paipai_wrong_book.response.User
import kotlinx.coroutines.launch

/**
 * The main screen's model, shared with its tab fragments (MineFragment reads the user state here).
 */
class MainActivityModel(application: Application) : CoreModel(application) {

    val api: MainApi = RetrofitClient.instance.create(MainApi::class.java)

    val user = MutableLiveData<User>()
    val qxbVip = MutableLiveData<Boolean>()
    val ctbVip = MutableLiveData<Int>()
    val point = MutableLiveData<Boolean>()
    val money = MutableLiveData<Boolean>()
    val yhltsl = MutableLiveData<Int>()
    val lqhyState = MutableLiveData<LQHYStateResponse>()

    /**
     * Stores a newer server version; listener gets whether that update is mandatory.
     */
    fun getAppVersion(listener: (Boolean) -> Unit) {
        viewModelScope.launch {
            get({ requestAppVersion() }, {
                handleAppVersion(it, listener)
                hideLoadingAfterAppVersion()
            })
        }
    }

    fun getArea() {
        viewModelScope.launch {
            get({ requestArea() }, { handleArea(it) })
        }
    }

    /**
     * Checks that the scanned paper exists before listener opens it; a failure is shown as a
     * warning.
     */
    fun getPaper(title: String, listener: () -> Unit) {
        showLoading()
        viewModelScope.launch {
            get({ requestPaper(title) }, {
                hideLoadingAfterPaper(this)
                onPaperReceived(this, it, listener)
            }, {
                hideLoading()
                ToasterUtils.warning(it.message)
            })
        }
    }

    /**
     * Looks up the teacher behind a scanned study number; a failure is shown as a warning.
     */
    fun newPatAgentGetUser(studyNo: String, listener: (NewPatAgentBindBean?) -> Unit) {
        showLoading()
        viewModelScope.launch {
            get({ fetchNewPatAgentUser(this, studyNo) }, {
                hideLoading()
                listener(it)
            }, {
                hideLoading()
                ToasterUtils.warning(it.message)
            })
        }
    }

    /**
     * Refreshes the user's points and balance, VIP state and camera quota, and the login time.
     */
    fun getUser() {
        viewModelScope.launch {
            get({ fetchUser(this) }, {
                applyUserPoints(this, it)
                user.value = it
            })
            get({ fetchUserVip(this) }, { applyUserVip(this, it) })
            get({ fetchUserLtslVip(this) }, { applyUserLtsl(this, it) })
            get({ fetchLoinTime(this) }, { ignoreLoinTime(this, it) })
        }
    }

    /**
     * The welfare (follow the official account) state; a failure leaves it unchanged.
     */
    fun getLQHYState() {
        viewModelScope.launch {
            get({ requestLqhyState() }, { handleLqhyState(it) }, {})
        }
    }
}
