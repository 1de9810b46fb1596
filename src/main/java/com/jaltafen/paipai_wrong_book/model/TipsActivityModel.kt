/*
 * Holds the filter state and result lists for a tips screen in a ViewModel. getContent_2 requests
 * tips for the current educationId and subjectId, rebuilds content and reports success through
 * contentSuccess instead of returning a list. getTipsEducation and getTipsSubject fill the two
 * filter lists, each led by an entry with an empty id. Callers set the id fields before calling
 * getContent_2.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content14
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get

import java.util.ArrayList

import kotlinx.coroutines.launch

class TipsActivityModel(application: Application) : CoreModel(application) {
    /**
     * Built from the RetrofitClient instance on first access, then reused for every request.
     */
    val api by lazy {
        RetrofitClient.getInstance().create(WordApi::class.java)
    }
    var educationDes = MutableLiveData<String>()
    var subjectDes = MutableLiveData<String>()
    /**
     * Starts empty, matching the empty id of the leading "全部" entries.
     */
    var educationId = ""
    var subjectId = ""
    val content = ArrayList<Content14>()
    val contentSuccess = MutableLiveData<Boolean>()
    val education = ArrayList<Content>()
    val subject=ArrayList<Content>()
    var search=""
    init {
        subjectDes.value = "全部科目"
        educationDes.value = "全部阶段"
        subjectDes.value="全部科目"
    }

    fun getContent_2() {
        // Loading is shown before the coroutine starts and hidden in the complete callback passed
        // to get.
        showLoading()
        viewModelScope.launch {
            get({ api.getTips(educationId, subjectId) }, { rsp ->
                content.clear()
                // Null fields become empty strings, and isBuy is true only for the exact string
                // "1", so "0" or null give false.
                rsp.forEach {
                    content.add(
                        Content14(
                            it.scriptId ?: "",
                            it.title ?: "",
                            it.isBuy == "1"
                        )
                    )
                }
                // Set to true after every successful refill, even when the response is empty.
                contentSuccess.value = true
            }, complete = {
                hideLoading()
            })
        }
    }

    fun getTipsEducation(){
        // Cleared before the request, so the list stays empty until a successful response appends
        // the leading entry and the items.
        education.clear()
        viewModelScope.launch {
            get({ api.getTipsEducation() }, { rsp ->
                // leading "all" entry, selected by default
                education.add(
                    Content(
                        "",
                        "",
                        "全部",
                        "",
                        false,
                        true
                    )
                )
                rsp.forEach {
                    education.add(
                        Content(
                            it.educationId?:"",
                            "",
                            it.educationName ?: "",
                            ""
                        )
                    )
                }
            })
        }
    }

    fun getTipsSubject(){
        // Same clear-then-refill order as getTipsEducation.
        subject.clear()
        viewModelScope.launch {
            get({ api.getTipsSubject() }, { rsp ->
                // leading "all" entry, selected by default
                subject.add(Content("","","全部","",false,true))
                rsp.forEach {
                    subject.add(
                        Content(
                            it.subjectId ?: "",
                            "",
                            it.subjectName ?: "",
                            ""
                        )
                    )
                }
            })
        }
    }
}
