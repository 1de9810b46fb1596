/*
 * Backs a grade-picking dialog: it builds grouped grade lists with optional wrong-question counts,
 * saves a chosen grade to the server and to local storage, and adds an adult education grade after
 * an optional recommendation check. The UI observes contentSuccess, changeGrade and showHint to
 * react to results. addAdultCheck stores educationId and gradeName, which addAdult later sends, so
 * addAdultCheck must run first. After a successful add or recommend update, grades are reloaded
 * and the list is rebuilt through getGradeWrongNum.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.initSubject
import com.jaltafen.paipai_wrong_book.mmkv.isUserIsComment
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.setUserGradeSelectedNotReview
import com.jaltafen.paipai_wrong_book.mmkv.setUserGradeSelectedReview
import com.jaltafen.paipai_wrong_book.mmkv.userEducationId
import com.jaltafen.paipai_wrong_book.mmkv.userGrade
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.AddAdult
import com.jaltafen.paipai_wrong_book.request.UpdateUser
import com.jaltafen.paipai_wrong_book.utils.Global
import kotlinx.coroutines.launch

class GradeNormalDialogModel(application: Application) : SubjectModel(application) {

    private val api: CoreApi by lazy {
        RetrofitClient.getInstance().create(CoreApi::class.java)
    }

    /**
     * Matched against each child id to mark which grade is selected.
     */
    var gradeId = ""
    var isShowWrongNum = false
    var isShowCustom = false
    val content = mutableListOf<Content>()
    val contentSuccess = MutableLiveData<Boolean>()
    val changeGrade = MutableLiveData<Boolean>()
    var selectedGrade : Content ?= null
    val showHint = MutableLiveData<Boolean>()

    /**
     * 获取年级错题总量
     */
    fun getGradeWrongNum() {
        showLoading()
        viewModelScope.launch {
            get({ api.getGradeInfo() }, {list->
                content.clear()
                // Groups and children come from the cached userGrade. The server list only
                // supplies error counts.
                userGrade?.contents?.forEach { grade->
                    val des = grade.des
                    val contentList = mutableListOf<Content>()
                    grade.childs?.forEach { child->
                        child.isSelected = this@GradeNormalDialogModel.gradeId == child.id
                        if (isShowWrongNum) {
                            // only the first matching grade count is shown
                            for (wrongNum in list) {
                                if (child.id == wrongNum.gradeId) {
                                    // For example, an errorNum of 3 gives the label "(错题3)".
                                    child.expandDes = "(错题${wrongNum.errorNum})"
                                    break
                                }
                            }
                        }
                        contentList.add(child)
                    }
                    // Groups with no children are left out of content.
                    if (contentList.isNotEmpty()) {
                        // For adult education groups, the last child is dropped unless
                        // isShowCustom is set.
                        if (Global.isAdultEducationId(grade.id) && !isShowCustom) {
                            contentList.removeLast()
                        }
                        content.add(Content(des = des, childs =  contentList))
                    }

                }
                contentSuccess.value = true
            }, complete = {
                hideLoading()
            })
        }
    }


    fun changeGrade(gradeId: String) {
        showLoading()
        viewModelScope.launch {
            update({api.updatePerson(UpdateUser(userEducationId,gradeId))},{
                // selectedGrade must be set before calling. If it is null, only the server update
                // and the subject reload happen.
                selectedGrade?.let {
                    if (reviewMode) setUserGradeSelectedReview(it) else setUserGradeSelectedNotReview(it)
                    // parentIndex picks the group whose id becomes userEducationId. An index out
                    // of range gives "".
                    userEducationId = userGrade?.contents?.getOrNull(it.parentIndex)?.id?:""
                }
                // Loading stays visible until subjects are reloaded, and only then is changeGrade
                // raised.
                getSubject {
                    initSubject = true
                    hideLoading()
                    changeGrade.value = true
                }
            })
        }
    }

    private var educationId = ""
    private var gradeName = ""
    fun addAdultCheck(id:String,name:String) {
        this.educationId = id
        this.gradeName = name
        // The recommendation check is skipped when isUserIsComment or reviewMode is true.
        if (!isUserIsComment && !reviewMode) {
            showLoading()
            viewModelScope.launch {
                get({ api.isHintRecommend(name) },{
                    hideLoading()
                    // A true result raises showHint without adding. A false result adds the grade
                    // straight away.
                    if (it) {
                        showHint.value = true
                    } else {
                        addAdult()
                    }
                })
            }
        } else {
            addAdult()
        }
    }

    /**
     * Sends the educationId and gradeName stored by addAdultCheck. On success, loading is hidden
     * later by getGradeWrongNum. On failure, it is hidden here and the error message is shown.
     */
    fun addAdult() {
        showLoading()
        viewModelScope.launch {
            get({api.addAdult(AddAdult(educationId,gradeName = gradeName ))},{
                getGrade { getGradeWrongNum() }
            },{
                hideLoading()
                ToasterUtils.warning(it.message)
            })
        }
    }

    fun setNeedRecommend() {
        showLoading()
        viewModelScope.launch {
            // Sends the flag value 1, then reloads grades and rebuilds the dialog list.
            update({api.setNeedRecommend(1)},{
                getGrade { getGradeWrongNum() }
            },complete = {
                hideLoading()
            })
        }
    }
}
