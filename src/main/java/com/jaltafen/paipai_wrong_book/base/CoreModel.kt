/*
 * Shared ViewModel base whose loading LiveData drives BaseFragment2's dialog, while startTimer
 * posts true to timer once a delay elapses.
 */
package com.jaltafen.paipai_wrong_book.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class CoreModel(application: Application) : AndroidViewModel(application) {
    val loading = MutableLiveData<Boolean>()
    val timer = MutableLiveData<Boolean>()
    fun showLoading() {
        // Setting value requires the main thread.
        loading.value = true
    }

    fun hideLoading() {
        loading.value = false
    }

    fun startTimer(timeMillis: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(timeMillis)
            // Switches to Main because value may only be set there, while the delay itself ran on
            // IO.
            launch(Dispatchers.Main) {
                timer.value = true
            }
        }
    }
}
