/*
 * Builds the subject list for a subject screen and adds new subjects through the API. getSubject
 * filters the stored userSubject contents into all, marks the entry matching id, appends an add
 * entry and signals allSuccess. addSubject sends the request, appends the returned subject locally
 * and signals addSubject.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Subject
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.AddSubject
import com.jaltafen.paipai_wrong_book.utils.Global

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubjectActivityModel(
    application: Application
) : CoreModel(application) {

    private val api: CameraApi by lazy {
        RetrofitClient.instance.create(CameraApi::class.java)
    }

    var id = ""

    var des = ""

    /**
     * When true, getSubject keeps every stored subject instead of only the selected ones.
     */
    var allSubject = false

    val all = ArrayList<Content>()

    var allSize = 0

    val allSuccess = MutableLiveData<Boolean>()

    fun getSubject() {
        viewModelScope.launch {
            all.clear()
            userSubject?.contents?.forEach {
                if (it.isSelected || allSubject) {
                    // This rewrites isSelected on the stored Content objects themselves, so only
                    // the one whose id equals id stays selected, and a later call with allSubject
                    // false keeps just that one. Example: A(selected), B(selected), C with id = B
                    // gives all = [A off, B on, add entry], allSize 3.
                    it.isSelected = it.id == id
                    all.add(it)
                }
            }

            // The trailing entry with an empty id is the add entry, and it counts in allSize.
            all.add(Content("", Global.getSubjectIcon(""), "添加", "", false, false))

            allSize = all.size

            launch(Dispatchers.Main) {
                allSuccess.value = true
            }
        }
    }

    val addSubject = MutableLiveData<Boolean>()

    fun addSubject(request: AddSubject) {
        viewModelScope.launch {
            get(
                { api.addSubject(request) },
                {
                    // Only a mutable ArrayList of contents can take the new subject
                    (userSubject?.contents as? ArrayList<Content>)?.apply {
                        add(
                            Content(
                                it.subjectId ?: "",
                                Global.getSubjectIcon(""),
                                request.subjectName,
                                "0",
                                isSelected = true,
                                isUpdate = true
                            )
                        )

                        // Wraps the same list in a new Subject and assigns it back, so
                        // userSubject's setter sees the added subject.
                        userSubject = Subject(this)
                    }
                    addSubject.value = true
                }
            )
        }
    }
}
