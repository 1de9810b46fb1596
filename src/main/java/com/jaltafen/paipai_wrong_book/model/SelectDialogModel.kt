/*
 * Keeps the grade and subject choices for a selection dialog, and rebuilds both lists from cached
 * user data or, for subjects, from a server call for one grade. refresh() fills an empty gradeId
 * from the stored selection, then rebuilds grades and subjects. Each rebuild marks one entry
 * selected, copies its id and name into the fields, and posts the matched index to its LiveData.
 * The lists and the id and name fields are shared state that the dialog reads after those signals.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.LogUtils
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.userGrade
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.utils.Global
import kotlinx.coroutines.launch

class SelectDialogModel(app: Application) : SubjectModel(app) {
    val api: CoreApi by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }
    /**
     * Flattens the children of every cached group into one list, so an index counts across groups.
     */
    val grades = ArrayList<Content>()
    val subjects = ArrayList<Content>()

    var gradeId = ""
    var gradeName = ""
    var subjectId = ""
    var subjectName = ""
    var paperName = ""

    val refresh = MutableLiveData<Boolean>()
    val refreshGrade = MutableLiveData<Int?>()
    val refreshSubject = MutableLiveData<Int?>()

    fun refresh() {
        LogUtils.error("before refresh: gradeId=$gradeId")
        // Only an empty id is filled in, so a grade already picked in the dialog survives later
        // refresh calls.
        if (gradeId.isEmpty()) {
            val gradeSelected = userGradeSelected
            if (gradeSelected != null) {
                gradeId = gradeSelected.id
                gradeName = gradeSelected.des
            }
        }
        LogUtils.error("refresh: gradeId=$gradeId, gradeName=$gradeName")
        refreshCacheGrade()
        refreshCacheSubject()
    }

    fun refreshCacheGrade() {
        LogUtils.error("refreshCacheGrade: ")
        grades.clear()
        // stays null when the current grade is not in the list
        var selectedIndex: Int? = null
        // Runs across all groups: with two groups of three children, the second group's first
        // child gets index 3.
        var index = 0
        userGrade?.contents?.forEach {
            // adult education groups drop their last child entry
            if (Global.isAdultEducationId(it.id)) {
                val childs1 = it.childs
                if (childs1 is ArrayList<*>) childs1.removeLast()
            }
            it.childs?.let { it2 ->
                it2.forEach { content ->
                    if (content.id == gradeId) {
                        selectedIndex = index
                    }
                    content.isSelected = false
                    grades.add(content)
                    index++
                }
            }
        }
        // With no match the first grade is still selected, but refreshGrade gets null so observers
        // can tell nothing matched. An empty list leaves the fields unchanged.
        grades.getOrNull(selectedIndex ?: 0)?.let {
            gradeId = it.id
            gradeName = it.des
            it.isSelected = true
        }
        refreshGrade.value = selectedIndex
    }

    fun refreshCacheSubject() {
        LogUtils.error("refreshCacheSubject: ")
        subjects.clear()
        // stays null when the current subject is not in the list
        var selectedIndex: Int? = null
        userSubject?.contents?.let {
            it.forEachIndexed { index, content ->
                if (subjectId == content.id) {
                    selectedIndex = index
                }
                content.isSelected = false
                subjects.add(content)
            }
        }
        subjects.getOrNull(selectedIndex ?: 0)?.let {
            subjectId = it.id
            subjectName = it.des
            it.isSelected = true
        }
        refreshSubject.value = selectedIndex
        // Posted last, after both lists are rebuilt.
        refresh.value = false
    }

    fun getShowSubject(gradeId: String) {
        LogUtils.error("refreshSubject: ")
        // The complete callback pairs this with hideLoading.
        showLoading()
        viewModelScope.launch {
            get(
                { api.getShowSubject(gradeId) },
                {
                    subjects.clear()
                    // Starts at 0, unlike the cached path, so refreshSubject always gets an index
                    // here, even when no subject matched.
                    var selectedIndex = 0
                    it.forEachIndexed { index, content ->
                        if (subjectId == content.subjectId) {
                            selectedIndex = index
                        }
                        // Missing server ids or names become empty strings.
                        subjects.add(Content(content.subjectId ?: "", des = content.subjectName ?: ""))
                    }
                    if (subjects.isNotEmpty()) {
                        val it = subjects[selectedIndex]
                        subjectId = it.id
                        subjectName = it.des
                        it.isSelected = true
                    }
                    refreshSubject.value = selectedIndex
                },
                complete = {
                    hideLoading()
                }
            )
        }
    }
}
