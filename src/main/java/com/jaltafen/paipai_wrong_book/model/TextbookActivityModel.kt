/*
 * Copies the contents of userTextbook into a list once initTextbook is true, and records a chosen
 * textbook as userTextbookSelected. Both results reach observers as Boolean LiveData:
 * contentSuccess after a load, changeTextbook after a selection attempt. Callers must set id and
 * des before calling changeTextbook().
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.initTextbook
import com.jaltafen.paipai_wrong_book.mmkv.userTextbook
import com.jaltafen.paipai_wrong_book.mmkv.userTextbookSelected

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TextbookActivityModel(application: Application) : CoreModel(application) {


    var id = ""
    var des = ""

    val content = ArrayList<Content>()

    val contentSuccess = MutableLiveData<Boolean>()

    val changeTextbook = MutableLiveData<Boolean>()

    // Polls once a second until the textbook data has been initialised.
    fun checkTextbook() {
        // Each retry launches a new coroutine in viewModelScope, so polling ends when the
        // ViewModel is cleared.
        viewModelScope.launch {
            if (initTextbook) {
                getTextbook()
            } else {
                delay(1000L)
                checkTextbook()
            }
        }
    }

    private fun getTextbook() {
        // Clearing first makes repeat loads replace the list instead of appending; a null
        // userTextbook or contents leaves it empty but still reports success.
        content.clear()
        userTextbook?.contents?.forEach {
            content.add(it)
        }
        contentSuccess.value = true
    }

    fun changeTextbook() {
        // An empty id means nothing was chosen, so observers get false and userTextbookSelected is
        // left unchanged.
        if (id.isEmpty()) {
            changeTextbook.value = false
            return
        }
        userTextbookSelected = Content(
            id,
            des = des,
            isSelected = true
        )
        changeTextbook.value = true
    }

}
