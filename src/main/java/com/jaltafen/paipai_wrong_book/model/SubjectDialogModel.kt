/*
 * Fills content with every stored subject, marking only the one whose id equals subjectId as
 * selected, then signals contentSuccess.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.userSubject

class SubjectDialogModel(
    application: Application
) : SubjectModel(application) {

    var subjectId = ""

    val content = ArrayList<Content>()

    val contentSuccess = MutableLiveData<Boolean>()

    fun getSubject() {
        content.clear()
        userSubject?.contents?.forEach {
            it.isSelected = subjectId == it.id
            content.add(it)
        }

        // Setting value directly means getSubject must be called on the main thread.
        contentSuccess.value = true
    }
}
