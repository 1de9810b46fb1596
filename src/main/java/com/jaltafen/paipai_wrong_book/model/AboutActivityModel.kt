/*
 * Holds a log LiveData that turns true three seconds after log() is called, for the screen to
 * observe.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.base.CoreModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AboutActivityModel(application: Application) : CoreModel(application) {
    val log = MutableLiveData<Boolean>()
    fun log() {
        viewModelScope.launch {
            // This runs in viewModelScope, so clearing the view model during this wait cancels the
            // update.
            delay(3000)
            launch(Dispatchers.Main) {
                log.value = true
            }
        }
    }
}
