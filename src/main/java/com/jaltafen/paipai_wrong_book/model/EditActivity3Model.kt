package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.AddAdult
import kotlinx.coroutines.launch

/**
 * Renames or deletes a custom grade. The stored grade tree is fetched again afterwards, so the
 * grade screens show the change.
 */
open class EditActivity3Model(application: Application) : GradeModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }

    /**
     * The education stage of the grade.
     */
    var parentId = ""

    /**
     * The grade's id.
     */
    var id = ""

    val changeName = MutableLiveData<Boolean>()
    fun changeName(name: String) {
        showLoading()
        viewModelScope.launch {
            update({ api.updateAdult(AddAdult(parentId, name, id)) }, {
                getGrade {
                    hideLoading()
                    changeName.value = true
                }
            })
        }
    }

    val deleteGrade = MutableLiveData<Boolean>()
    fun deleteGrade() {
        showLoading()
        viewModelScope.launch {
            update({ api.deleteAdult(id) }, {
                getGrade {
                    hideLoading()
                    deleteGrade.value = true
                }
            })
        }
    }
}
