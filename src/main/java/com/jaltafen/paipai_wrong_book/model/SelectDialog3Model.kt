/*
 * Holds the grade and subject lists for a selection dialog and tracks which grade and which
 * subject are chosen. refresh() takes the cached selected grade if none is set yet. It then
 * rebuilds both lists from cached data, posting the chosen index through refreshGrade and
 * refreshSubject and finally setting refresh to true. refreshSubject(id) replaces the subject list
 * with a network response and reports the new index. In every path, a previous choice is kept when
 * its id is still in the list, and otherwise the first entry is chosen.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.LogUtils
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userGrade
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.utils.Global
import kotlinx.coroutines.launch

class SelectDialog3Model(application: Application) : SubjectModel(application) {

    /**
     * Created on first use, so the Retrofit service is built only if refreshSubject runs.
     */
    private val api by lazy  {
        RetrofitClient.instance.create(CoreApi::class.java)
    }

    val grades = ArrayList<Content>()
    val subjects = ArrayList<Content>()

    var gradeId = ""
    var gradeName = ""
    var subjectId = ""
    var subjectName = ""
    var paperName = ""

    val refresh = MutableLiveData<Boolean>()
    val refreshGrade = MutableLiveData<Int>()
    val refreshSubject = MutableLiveData<Int>()

    fun refresh() {
        LogUtils.error("refresh: ")
        // An existing choice wins over the cached one; the cache only fills an empty gradeId.
        if (gradeId.isEmpty()) {
            userGradeSelected?.run {
                this@SelectDialog3Model.gradeId=id
                gradeName=des
            }
        }
        refreshCacheGrade()
        refreshCacheSubject()
    }

    fun refreshCacheGrade() {
        LogUtils.error("refreshCacheGrade: ")
        userGrade?.contents?.run {
            grades.clear()
            // In review mode or on special channels the first grade group goes to the end
            if (reviewMode || MyApplication.isSpecialChannel()) {
                // Moves the first group to the end. Groups [A,B,C] become [B,C,A].
                add(removeAt(0))
            }
            // k is the chosen grade's position in the flattened grades list, and index counts
            // across all groups. With groups [[g1,g2],[g3]] and gradeId g3, k becomes 2.
            var k = 0
            var index = 0
            forEach { s ->
                // Adult education groups drop their last child
                if (Global.isAdultEducationId(s.id)) {
                    (s.childs as? ArrayList)?.apply {
                        removeLast()
                    }
                }
                s.childs?.forEach {
                    if (it.id == gradeId) {
                        k=index
                    }
                    it.isSelected = false
                    grades.add(it)
                    index++
                }
            }
            // If gradeId matched nothing, k stays 0 and the first grade is selected; the index is
            // still posted when the list is empty.
            if (grades.isNotEmpty()) {
                grades[k].let {
                    gradeId = it.id
                    gradeName = it.des
                    it.isSelected = true
                }
            }
            refreshGrade.value = k
        }
    }

    fun refreshCacheSubject() {
        LogUtils.error("refreshCacheSubject: ")
        userSubject?.apply {
            contents?.run {
                subjects.clear()
                var j = 0
                var k = 0
                // Only subjects the user has chosen are offered
                forEach {
                    // A subject is listed only if its isSelected flag is set. The flag is then
                    // cleared and set again only on the chosen entry, so exactly one stays marked.
                    if (it.isSelected) {
                        if (subjectId==it.id) {
                            // k counts only the kept subjects. With flags [true,false,true] and a
                            // match on the third, k is 1.
                            k=j
                        }
                        it.isSelected = false
                        subjects.add(it)
                        j++
                    }
                }
                if (subjects.isNotEmpty()) {
                    subjects[k].let {
                        subjectId=it.id
                        subjectName=it.des
                        it.isSelected = true
                    }
                }
                refreshSubject.value = k
                // This is posted last, so observers of refresh see both lists already rebuilt when
                // refresh() ran this.
                refresh.value=true
            }
        }
    }

    fun refreshSubject(id:String){
        LogUtils.error("refreshSubject: ")
        // hideLoading runs in complete, whether or not the request succeeds.
        showLoading()
        this.viewModelScope.launch {
            get(api = { api.getShowSubject(id) }, success = { response ->
                    subjects.clear()
                    var k=0
                    response.forEachIndexed {index,s->
                        if (subjectId==s.subjectId){
                            k=index
                        }
                        // Null ids or names become empty strings, so the entry is still added.
                        val content=Content(s.subjectId?:"", des = s.subjectName?:"")
                        subjects.add(content)
                    }
                    if (subjects.isNotEmpty()) {
                        subjects[k].let {
                            subjectId=it.id
                            subjectName=it.des
                            it.isSelected = true
                        }
                    }
                    refreshSubject.value = k
                },complete={
                hideLoading()
            })
        }
    }


}
