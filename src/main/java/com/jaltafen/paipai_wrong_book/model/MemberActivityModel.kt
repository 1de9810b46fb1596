/*
 * Loads the member list for id into content and signals refresh, or leaves the class and signals
 * exit. Set id before calling either method.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content9
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update

import kotlinx.coroutines.launch

class MemberActivityModel(application: Application):CoreModel(application){

    /**
     * Built lazily from the shared Retrofit client.
     */
    private val api:MineApi by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    var id = ""
    var no = ""
    var grade = ""
    val content = Content9()
    val refresh = MutableLiveData<Boolean>()
    val exit = MutableLiveData<Boolean>()

    fun getMemberInfo(){
        showLoading()
        viewModelScope.launch {
            get({
                api.getClassMemberInfo(id)
            }, {
                // Cleared first so that reloading replaces the list instead of adding to it.
                content.init()
                it.forEach { info ->
                    content.addContent(
                        Content9.Content(
                            info.userName ?:"",
                            "ID："+info.classNo,
                            info.roleName ?:""
                        )
                    )
                }
                // Set only after content is rebuilt, and loading is hidden here, in the success
                // callback.
                refresh.value = true
                hideLoading()
            })
        }
    }

    fun exitClass(){
        showLoading()
        viewModelScope.launch {
            update({
                api.exitClass(id)
            }, {
                // As with loading the list, the loading indicator is hidden in the success
                // callback.
                exit.value = true
                hideLoading()
            })
        }
    }
}
