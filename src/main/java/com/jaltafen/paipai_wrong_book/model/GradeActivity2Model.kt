/*
 * Builds a grouped grade picker from the cached userGrade, marks the current or default grade, and
 * sends the server calls that change the user's grade or add a new one. getGrade fills content and
 * sets selectedGrade, which changeGrade stores once its update succeeds. addAdultCheck must run
 * before addAdult, because it sets the educationId and gradeName that the request reads. Screens
 * watch contentSuccess, changeGrade and showHint for results.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.CoreApi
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

class GradeActivity2Model(application: Application) :
    SubjectModel(application) {

    /**
     * Rebuilds content as one Content25 per group, in group order; a null or empty userGrade
     * leaves content empty but still signals success.
     */
    fun getGrade() {
        content.clear()
        userGrade?.contents?.forEach {
            val des = it.des
            val list = ArrayList<Content>()
            it.childs?.forEach { content ->
                if (gradeId.isNotEmpty() && gradeId == content.id) {//当前年级
                    content.isSelected = true
                    selectedGrade = content
                } else {
                    content.isSelected = false
                }
                list.add(content)
            }
            content.add(Content25(des, list))
            // On first login any match found above is overridden: every child is cleared and the
            // first child of the first group becomes the selection, repeated after each group is
            // added.
            if (isFirstLogin) {
                content.forEach { c ->
                    c.content.forEach {
                        it.isSelected = false
                    }
                }
                selectedGrade = content.get(0).content.get(0)
                selectedGrade!!.isSelected = true
            }
        }
        contentSuccess.value = true
        hideLoading()
    }


    fun changeGrade(grade: String) {
        showLoading()
        viewModelScope.launch {
            // The stored selection and userEducationId change only after the server accepts the
            // update, and subjects are reloaded before changeGrade fires.
            update({
                api.updatePerson(UpdateUser(userEducationId, grade))
            }, {
                selectedGrade?.let {
                    if (reviewMode) {
                        userGradeSelectedReview = it
                    } else {
                        userGradeSelectedNotReview = it
                    }
                    // parentIndex points back to the group; if it is out of range or userGrade is
                    // null, the education id becomes "".
                    userEducationId = userGrade?.contents?.getOrNull(it.parentIndex)?.id ?: ""
                }
                getSubject {
                    initSubject = true
                    changeGrade.value = true
                    hideLoading()
                }
            })
        }
    }

    var selectedGrade: Content? = null
    private val api: CoreApi by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }
    var gradeId = ""
    val content: ArrayList<Content25> =
        ArrayList<Content25>()
    val contentSuccess = MutableLiveData<Boolean>()
    val changeGrade = MutableLiveData<Boolean>()
    val showHint = MutableLiveData<Boolean>()
    var educationId = ""
    var gradeName = ""
    fun addAdultCheck(id: String, name: String) {
        educationId = id
        gradeName = name
        // Users who have already commented, and review mode, skip the recommendation check and add
        // the grade at once.
        if (isUserIsComment || reviewMode) {
            addAdult()
        } else {
            showLoading()
            viewModelScope.launch {
                get({ api.isHintRecommend(name) }, {
                    hideLoading()
                    // A true answer stops here so the screen can show a hint instead of adding.
                    if (it) {
                        showHint.value = true
                    } else {
                        addAdult()
                    }
                })
            }
        }
    }

    fun setNeedRecommend() {
        showLoading()
        viewModelScope.launch {
            update({
                api.setNeedRecommend(1)
            }, {
                // After the flag is saved the grade data is fetched again and the list rebuilt;
                // that rebuild hides loading.
                getGrade {
                    getGrade()
                }
            }, complete = {
                hideLoading()
            })
        }
    }

    fun addAdult() {
        showLoading()
        viewModelScope.launch {
            get({ api.addAdult(AddAdult(educationId, gradeName = gradeName)) }, success = {
                getGrade {
                    getGrade()
                }
            }, { error ->
                hideLoading()
                ToasterUtils.warning(error.message)
            })

        }
    }
}
