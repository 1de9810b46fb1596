/*
 * Keeps the subject choices for a save dialog and selects a default one. getSubject_2 copies the
 * cached user subjects into subjects on an IO coroutine. Then, on the main thread, it takes the
 * first entry, stores its id in subjectId and posts its des to subject for observers.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveDialogModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.getInstance().create(CameraApi::class.java)
    }

    val subjects = arrayListOf<Content>()
    val subject = MutableLiveData<String>()
    var subjectId = ""

    fun getSubject_2() {
        viewModelScope.launch(Dispatchers.IO) {
            // Replaces the list with the cached subjects on each call.
            userSubject?.let {
                subjects.clear()
                subjects.addAll(it.contents)
            }
            // Select the first subject on the main thread
            launch(Dispatchers.Main) {
                // If the cache was null, the list keeps its earlier contents. If the list is
                // empty, subject and subjectId stay unchanged.
                if (subjects.isNotEmpty()) {
                    val temp = subjects[0]
                    subjectId = temp.id
                    subject.value = temp.des
                }
            }
        }
    }
}
