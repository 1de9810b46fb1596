/*
 * Sends the rename or delete of one custom subject, chosen by subjectId, and reports each success
 * through its own LiveData. subjectId has to be set before either call.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.Delete
import kotlinx.coroutines.launch

/**
 * Renames or deletes a custom subject; the screen patches the stored subject list on success.
 */
class EditActivity4Model(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }

    var subjectId = ""

    /**
     * The new name, set once the rename has succeeded.
     */
    var subjectName = ""

    val changeName = MutableLiveData<Boolean>()
    fun changeName(name: String) {
        showLoading()
        viewModelScope.launch {
            // subjectName is assigned after hideLoading but before changeName fires, so an
            // observer of changeName already reads the new name.
            update({ api.updateSubject(subjectId, name) }, {
                hideLoading()
                subjectName = name
                changeName.value = true
            })
        }
    }

    val deleteSubject = MutableLiveData<Boolean>()
    fun deleteSubject() {
        showLoading()
        viewModelScope.launch {
            // The delete request takes a list of ids; here it is a one-item list.
            update({ api.deleteSubject(Delete(listOf(subjectId))) }, {
                hideLoading()
                deleteSubject.value = true
            })
        }
    }
}
