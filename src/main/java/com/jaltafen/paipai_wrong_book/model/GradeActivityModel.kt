/*
 * Backs a grade-picking screen: getGrade turns the stored userGrade groups into a list of
 * Content25 sections and marks one grade as selected, then signals contentSuccess. changeGrade
 * sends the chosen grade to the server, saves the selection locally and reloads subjects before
 * posting changeGrade. addAdultCheck records the adult grade's id and name, then adds it directly
 * or first asks the server whether to show a hint. addAdult and setNeedRecommend reload grades
 * through the getGrade overload that takes a callback, and that callback rebuilds the list.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.MineApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content25
import com.jaltafen.paipai_wrong_book.mmkv.initSubject
import com.jaltafen.paipai_wrong_book.mmkv.isFirstLogin
import com.jaltafen.paipai_wrong_book.mmkv.isUserIsComment
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userEducationId
import com.jaltafen.paipai_wrong_book.mmkv.userGrade
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelectedNotReview
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelectedReview
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.AddAdult
import com.jaltafen.paipai_wrong_book.request.UpdateUser
import kotlinx.coroutines.launch

class GradeActivityModel(application: Application) : SubjectModel(application) {
    private val api: MineApi by lazy {
        RetrofitClient.instance.create(MineApi::class.java)
    }
    /**
     * Matched against each child grade's id in getGrade to decide which grade starts selected.
     */
    var gradeId = ""
    var selectedGrade: Content? = null
    val content = ArrayList<Content25>()

    val contentSuccess = MutableLiveData<Boolean>()
    fun getGrade() {
        content.clear()
        userGrade?.contents?.forEach {
            val name = it.des
            val child = ArrayList<Content>()
            it.childs?.forEach { se ->
                if (gradeId == se.id) {
                    se.isSelected = true
                    selectedGrade = se
                } else se.isSelected = false
                child.add(se)
            }
            content.add(Content25(name, child))
            // This runs after each group is added, so on first login the finished list has only
            // the first grade of the first group selected, whatever gradeId matched.
            if (isFirstLogin){
                content.forEach {  se->
                    se.content.forEach { s->
                        s.isSelected = false
                    }
                }
                content[0].content[0].isSelected = true
                selectedGrade = content[0].content[0]
            }
        }
        // hideLoading here also ends the loading shown by addAdult, whose success path has no
        // hideLoading of its own.
        contentSuccess.value = true
        hideLoading()
    }

    val changeGrade = MutableLiveData<Boolean>()
    fun changeGrade(grade: String) {
        showLoading()
        viewModelScope.launch {
            update(
                { api.updatePerson(UpdateUser(userEducationId, grade)) },
                {
                    // The saved selection goes to a separate stored slot depending on reviewMode,
                    // so each mode keeps its own choice.
                    selectedGrade?.let {
                        if (reviewMode) userGradeSelectedReview = it
                        else userGradeSelectedNotReview = it
                        // parentIndex picks the group that owns the grade, e.g. 1 gives the id of
                        // the second group; an index out of range yields an empty string.
                        userEducationId = userGrade?.contents?.getOrNull( it.parentIndex)?.id?:""
                    }
                    // initSubject is set and changeGrade posted only after subjects have reloaded.
                    getSubject {
                        initSubject = true
                        changeGrade.value = true
                    }
                }, complete = { hideLoading() }
            )
        }
    }

    var gradeName = ""//添加的成人学级的名字
    var educationId = ""//添加的成人学级的id
    val showHint = MutableLiveData<Boolean>()
    fun addAdultCheck(id: String,name:String) {
        this.educationId = id
        this.gradeName = name
        // Users with isUserIsComment set, or in review mode, skip the server hint check and add
        // the grade at once.
        if (isUserIsComment||reviewMode){
            addAdult()
        }else{
            showLoading()
            viewModelScope.launch {
                get(
                    {
                        api.isHintRecommend(name)
                    },
                    {
                        // Loading is hidden first because addAdult shows it again.
                        hideLoading()
                        if (it) {
                            showHint.value = true
                        } else {
                            addAdult()
                        }
                    }
                )
            }
        }
    }
    fun setNeedRecommend() {
        showLoading()
        viewModelScope.launch {
            update(
                {
                    api.setNeedRecommend(1)
                },
                {
                    getGrade { getGrade() }
                }, complete = { hideLoading() }
            )
        }

    }
    fun addAdult() {
        showLoading()
        viewModelScope.launch {
            get(
                {
                    api.addAdult(AddAdult(educationId, gradeName = gradeName))
                },
                {
                    getGrade { getGrade() }
                }, error = {
                    hideLoading()
                    ToasterUtils.warning(it.message)
                })
        }
    }
}
