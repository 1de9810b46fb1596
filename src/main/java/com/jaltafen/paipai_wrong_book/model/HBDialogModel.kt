/*
 * Drives a one-second countdown. Each startCountdown call waits one second and then publishes
 * count minus one, so the observer must call it again for every tick.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltafen.paipai_wrong_book.base.CoreModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HBDialogModel(application: Application) : CoreModel(application) {

    val countdown = MutableLiveData<Int>() // 倒计时

    fun startCountdown(count: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(1000)
            // postValue is needed because this runs on the IO dispatcher, not the main thread.
            countdown.postValue(count - 1)
        }
    }
}
