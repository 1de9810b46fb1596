/*
 * Launches a quick-login call in viewModelScope: the result is stored under "phone" through
 * setLogin, then initGlobal receives the listener, while the third handler reports false.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.mmkv.setLogin
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.Login
import kotlinx.coroutines.launch

class LoginActivityModel(application: Application) : BaseLoginModel(application) {
    fun quickLogin(request: String, listener: (Boolean) -> Unit) {
        viewModelScope.launch {
            get({
                api.quickLogin(Login(request))
            }, {
                setLogin("phone", it)
                // Called only after setLogin, so the login is already stored when initGlobal runs.
                initGlobal(listener)
            }, {
                listener(false)
            })
        }
    }
}
