/*
 * Changes the user's real name on the server, then in local storage, and tells the screen through
 * changeName.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.userName
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.UpdateUser
import kotlinx.coroutines.launch

class NameActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    val changeName = MutableLiveData<Boolean>()

    /**
     * The stored name changes only after the server has taken it.
     */
    fun changeName(name: String) {
        showLoading()
        viewModelScope.launch {
            // Only realName is filled in the request. Assigning userName writes the stored
            // property before changeName fires, so observers that read userName see the new value.
            update({ api.updatePerson(UpdateUser(realName = name)) }, {
                hideLoading()
                userName = name
                changeName.value = true
            })
        }
    }
}
