package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.response.SelectedSetting
import com.jaltafen.paipai_wrong_book.response.Setting
import kotlinx.coroutines.launch

/**
 * Reads and saves the user's print settings.
 */
class PrintSettingActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }

    val setting = MutableLiveData<SelectedSetting>()

    /**
     * True once a change was saved, so the print preview is built again.
     */
    var changed = false

    fun getSetting() {
        showLoading()
        viewModelScope.launch {
            get({ api.getSelectedSetting() }, {
                setting.value = it
            }, complete = {
                hideLoading()
            })
        }
    }

    /**
     * On failure the settings are read again, so the switches show what is saved.
     */
    fun setSetting(selected: Setting.Selected) {
        showLoading()
        viewModelScope.launch {
            update({ api.setSetting(selected) }, {
                hideLoading()
                changed = true
            }, {
                ToasterUtils.warning(it.message)
                hideLoading()
                getSetting()
            })
        }
    }
}
