/*
 * Fetches the current user's profile, uploads a new avatar and changes the class name through
 * MineApi, each launched in viewModelScope after showLoading. getUser and changeAvatar copy their
 * results into the imported userName, userAvatar and related properties, then post true on the
 * user or changeAvatar LiveData so observers can re-read those values. className keeps the class
 * name from the last fetched profile.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.userAvatar
import com.jaltafen.paipai_wrong_book.mmkv.userName
import com.jaltafen.paipai_wrong_book.mmkv.userPhone
import com.jaltafen.paipai_wrong_book.mmkv.userSchool
import com.jaltafen.paipai_wrong_book.mmkv.userStudyPoint
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.UpdateUser

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PersonalInfoActivityModel(application: Application) : CoreModel(application)  {

    var className = ""

    /**
     * Created on first use from the shared RetrofitClient instance.
     */
    internal val api: MineApi by lazy {
        RetrofitClient.instance.create(
            MineApi::class.java
        )
    }

    val user: MutableLiveData<Boolean> = MutableLiveData()
    val changeAvatar: MutableLiveData<Boolean> = MutableLiveData()

    // Distinct JVM name so it does not clash with the getter of `user`
    @JvmName("getUser_2")
    fun getUser() {
        showLoading()
        viewModelScope.launch {
            get({
                api.getUser()
            }, {
                // Null profile fields become empty strings, and a null study point becomes 0, so
                // the stored values are never null.
                userName = it.realName ?: ""
                userAvatar = it.avatar ?: ""
                userPhone = it.telephone ?: ""
                userSchool = it.school ?: ""
                userStudyPoint = it.studyPoint ?: 0
                className = it.className ?: ""
                // Set only after every field is stored, so observers read the new values.
                user.value = true
            }, complete = {
                hideLoading()
            })
        }
    }

    fun changeAvatar(path: String) {
        val file = File(path)
        showLoading()
        viewModelScope.launch {
            // The upload starts only after a 2000 ms pause, with loading already shown.
            delay(2000)
            get({
                val imageBody = file.asRequestBody("multipart/form-data".toMediaType())
                // The form part is named file and keeps the local file name.
                val imagePart = MultipartBody.Part.createFormData("file", file.name, imageBody)
                api.changeAvatar(imagePart)
            }, {
                userAvatar = it.avatar ?: ""
                changeAvatar.value = true
            }, complete = {
                hideLoading()
            })
        }
    }

    fun changeClass(name: String) {
        showLoading()
        viewModelScope.launch {
            update({
                val updateUser = UpdateUser(className = name)
                api.updatePerson(updateUser)
            }, {
                hideLoading()
            })
        }
    }

}
