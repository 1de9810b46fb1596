/*
 * Reads the user's subjects from stored settings into per-tab lists and tracks which tab is
 * selected. It fetches weakness and yearly statistics through `HomeApi`, returning results by
 * callback or `LiveData`. `getSubject` must run first, because the subject requests look up
 * `selectedIndex` in the lists it fills.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.HomeApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.GetYearStatistics
import com.jaltafen.paipai_wrong_book.response.NewPatQuestionGetWeaknessBean
import kotlinx.coroutines.launch

class YearFragmentModel(application: Application) : CoreModel(application) {
    private val homeApi by lazy { RetrofitClient.instance.create(HomeApi::class.java) }

    // 获取错题弱点数据（第 1 页，每页 99999 条）
    fun newPatQuestionGetWeakness(success: (NewPatQuestionGetWeaknessBean) -> Unit) {
        // Read before launching, so the request uses the tab selected at call time.
        val subId = getCurrentSubjectId()
        viewModelScope.launch {
            get({ homeApi.newPatQuestionGetWeakness(1, 99999, subId, gradeId) }, {
                success(it)
            })
        }
    }

    val titles = ArrayList<String>()
    val titlesSuccess = MutableLiveData<Boolean>()
    var selectedIndex = 0
    val subjectIds = ArrayList<String>()
    val subjectNames = ArrayList<String>()
    /**
     * Read once when the model is built, and empty when no grade is selected.
     */
    val gradeId = userGradeSelected?.id ?: ""
    val subjects = ArrayList<ArrayList<Int>>()  //0未做 1初学 2掌握 3熟练
    val subjectsSuccess = MutableLiveData<Boolean>()
    val yearStatistics = MutableLiveData<GetYearStatistics>()

    // 获取选中标签的科目 id
    fun getCurrentSubjectId(): String {
        // Gives an empty id when the index is out of range, for example before `getSubject` runs
        // or when there are no subjects.
        return subjectIds.getOrNull(selectedIndex) ?: ""
    }

    // 获取标签
    fun getSubject() {
        titles.clear()
        subjectIds.clear()
        subjectNames.clear()
        subjects.clear()
        // Keeps the four lists parallel, one entry per subject, with all counts starting at zero.
        // A null `userSubject` leaves them empty, yet `titlesSuccess` is still set.
        userSubject?.contents?.forEach {
            titles.add(it.des)
            subjectIds.add(it.id)
            subjectNames.add(it.des)
            subjects.add(arrayListOf(0, 0, 0, 0))
        }
        titlesSuccess.value = true
    }

    // 全年年级详情
    fun getYearStatisticsGradeDetail() {
        viewModelScope.launch {
            get({ homeApi.getYearStatisticsGradeDetail() }, {
                yearStatistics.value = it
            })
        }
    }

    // 全年科目详情
    fun getYearStatisticsSubjectDetail() {
        // Captured early so the counts land in the row of the tab that was requested, even if the
        // selection changes.
        val index = selectedIndex
        val subId = getCurrentSubjectId()
        viewModelScope.launch {
            get({ homeApi.getYearStatisticsSubjectDetail(subjectId = subId) }, {
                // Drops the result if the lists were cleared meanwhile; null counts become 0.
                val arr = subjects.getOrNull(index) ?: return@get
                arr[0] = it.noUnderNum ?: 0
                arr[1] = it.littleUnderNum ?: 0
                arr[2] = it.baseUnderNum ?: 0
                arr[3] = it.fullUnderNum ?: 0
                subjectsSuccess.value = true
            })
        }
    }
}
