/*
 * Closes a hint dialog after a delay. close waits timeMillis on the IO dispatcher, then sets close
 * to true from the main dispatcher, because setValue requires the main thread.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltafen.paipai_wrong_book.base.CoreModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HintDialogModel(application: Application) : CoreModel(application) {

    val close = MutableLiveData<Boolean>() // 关闭

    fun close(timeMillis: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(timeMillis)
            // The job belongs to viewModelScope, so clearing the model cancels a pending close.
            launch(Dispatchers.Main) {
                close.value = true
            }
        }
    }
}
