/*
 * Backs a screen that lists expand items filtered by grade and subject. getContent_2 shows
 * loading, fetches the items, rebuilds content and signals contentSuccess. getExpandGrade and
 * getExpandSubject fill the two filter lists.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content12
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import kotlinx.coroutines.launch

class ExpandActivityModel(application: Application) : CoreModel(application) {

    val api by lazy { RetrofitClient.instance.create(WordApi::class.java) }
    /**
     * gradeDes and subjectDes start as the all-grade and all-subject labels set in init. gradeId
     * and subjectId start empty and are what getExpand sends.
     */
    var gradeDes = MutableLiveData<String>();var subjectDes = MutableLiveData<String>()
    var gradeId = "";var subjectId = ""
    val content = ArrayList<Content12>();val contentSuccess = MutableLiveData<Boolean>()
    //相关筛选
    val grade = ArrayList<Content>()
    val subject = ArrayList<Content>()
    //输入相关
    var search = ""
    init {
        gradeDes.value="全部年级"
        subjectDes.value="全部科目"
    }
    fun getContent_2() {
        showLoading()
        viewModelScope.launch {
            get({if (reviewMode)api.getExpandMj(userGradeSelected?.id?:"","")
             else api.getExpand(gradeId,subjectId)},{
                // The list is cleared only inside the success callback, so a failed request leaves
                // the previous items in place.
                content.clear()
                it.forEach { idx->
                    content.add(Content12(idx.thinkId?:"",idx.title?:"",idx.isBuy=="1"))
                }
                contentSuccess.value=true

            },complete = {
                hideLoading()
            })
        }
    }
    fun getExpandGrade(){
        // The list is emptied at once, before the request, so it stays empty if the request fails.
        grade.clear()
        viewModelScope.launch {
            get({api.getExpandGrade()},{
                // Each rebuilt list starts with a "全部" entry whose id is empty.
                grade.add(Content("","","全部","",false,true))
                it.forEach { idx->
                    grade.add(Content(idx.gradeId?:"",des=idx.gradeName?:""))
                }
            })
        }
    }
    fun getExpandSubject(){
        subject.clear()
        viewModelScope.launch {
            get({api.getExpandSubject()},{
                subject.add(Content("","","全部","",false,true))
                it.forEach { idx->
                    subject.add(Content(idx.subjectId?:"",des=idx.subjectName?:""))
                }
            })
        }
    }
}
