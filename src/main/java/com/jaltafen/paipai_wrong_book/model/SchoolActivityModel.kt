/*
 * Sends a new school name to the user-update endpoint. On success it stores the name locally and
 * signals observers through the setSchool LiveData.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.setUserSchool
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.UpdateUser
import kotlinx.coroutines.launch

class SchoolActivityModel(application: Application):CoreModel(application) {
    val api: MineApi by lazy {
        RetrofitClient.getInstance().create(MineApi::class.java)
    }

    /**
     * The code here only ever assigns true to it.
     */
    val setSchool = MutableLiveData<Boolean>()

    /**
     * 修改用户学校
     */
    fun setSchool(school:String) {
        showLoading()
        viewModelScope.launch {
            update({
                // Only the school field is named in UpdateUser.
                api.updatePerson(UpdateUser(school = school))
            }, {
                // The local store is updated before the LiveData fires, so observers that read the
                // saved school see the new value.
                setUserSchool(school)
                setSchool.value = true
            }, complete = {
                hideLoading()
            })
        }
    }
}
