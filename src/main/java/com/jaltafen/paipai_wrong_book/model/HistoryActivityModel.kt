/*
 * A view model for a history screen that holds the filter labels and ids, loads the grade, subject
 * and area option lists, and fetches history entries. Each request is launched on viewModelScope
 * through the get helper, paired with a handler that fills the matching list. The label LiveData
 * get default text in init. The option lists are filled asynchronously, so callers see them empty
 * until each response arrives.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content10
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import kotlinx.coroutines.launch

class HistoryActivityModel(application: Application): CoreModel(application) {
    val api by lazy {
        RetrofitClient.getInstance().create(WordApi::class.java)
    }
    var gradeDes = MutableLiveData<String>()
    var subjectDes = MutableLiveData<String>()
    var areaDes = MutableLiveData<String>()

    /**
     * An empty id matches the id given to each option list's leading "全部" entry, so every filter
     * starts on the all option.
     */
    var gradeId = ""
    var subjectId = ""
    var areaId = ""

    /**
     * Rebuilt only inside the content result handler, before contentSuccess is set, so observers
     * read the refreshed list.
     */
    val content = arrayListOf<Content10>()
    val contentSuccess = MutableLiveData<Boolean>()

    val grade = arrayListOf<Content>()
    val subject = arrayListOf<Content>()
    val area = arrayListOf<Content>()

    var search  = ""

    init {
        gradeDes.value = "全部年级"
        subjectDes.value = "全部科目"
        areaDes.value = "所在地区"
    }

    fun getHistoryGrade() {
        // Clearing happens before the launch, so repeated calls do not duplicate entries.
        grade.clear()
        viewModelScope.launch {
            get({
                api.getHistoryGrade()
            }, {
                // The synthetic entry comes first and is the only one marked selected.
                grade.add(Content("", des = "全部", isSelected = true))
                it.forEach {
                    grade.add(Content(id = it.gradeId ?: "", des = it.gradeName ?: ""))
                }
            })
        }
    }

    fun getHistorySubject() {
        subject.clear()
        viewModelScope.launch {
            get({
                api.getHistorySubject()
            }, {
                 subject.add(Content("", des = "全部", isSelected = true))
                subject.addAll(it.map { Content(id = it.subjectId ?: "", des = it.subjectName ?: "") })
            })
        }
    }

    fun getHistoryArea() {
        area.clear()
        viewModelScope.launch {
            get({
                api.getAllArea()
            }, {
                area.add(Content("", des = "全部", isSelected = true))
                area.addAll(it.map { Content(id = it.id ?: "", des = it.areaName ?: "") })
            })
        }
    }

    // In review mode only the selected grade is used as a filter
    fun getContent_2() {
        showLoading()
        viewModelScope.launch {
            get({
                if (reviewMode) {
                    // A null selected grade falls back to an empty id.
                    api.getHistoryMj(userGradeSelected?.id ?: "", "", "")
                } else {
                    api.getHistory(gradeId, subjectId, areaId)
                }
            }, {
                content.clear()
                it.forEach {
                    // isBuy becomes true only for the exact string "1"; null or any other value
                    // gives false.
                    content.add(Content10(it.topicId ?: "", it.title ?: "", if (it.isBuy == "1") true else false))
                }
                contentSuccess.value = true
            }) {
                // Hides the loading indicator shown at the start of this method.
                hideLoading()
            }
        }
    }


}
