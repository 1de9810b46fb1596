package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.SourceLabel
import kotlinx.coroutines.launch

/**
 * Renames a user label (a source folder or label, an error reason, a custom label): the label is
 * sent again under its own id with the new text, in its group (parentId, alias).
 */
class EditActivity2Model(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }

    var id = ""
    var parentId = ""
    var alias = ""

    val changeName = MutableLiveData<Boolean>()
    fun changeName(name: String) {
        showLoading()
        viewModelScope.launch {
            // The edit screens get no subject; the label keeps the one it was added with.
            update({ api.addSourceLabel(SourceLabel(id, "", name, parentId, alias)) }, {
                hideLoading()
                changeName.value = true
            })
        }
    }
}
