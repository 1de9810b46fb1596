/*
 * Holds the state behind a monthly statistics screen: a current year and month, the user's
 * subjects, and which subject is selected. Year and month start from the shared date string and
 * change only through lastMonth and nextMonth, each of which refetches both the grade-wide and the
 * per-subject monthly detail. getSubject should run before subject fetches, since it builds the id
 * list and the subjects rows those fetches read and fill by index. Results reach observers through
 * LiveData fields or, for weak points, through a callback.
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
import com.jaltafen.paipai_wrong_book.response.GetMonthStatisticsDetail
import com.jaltafen.paipai_wrong_book.response.NewPatQuestionGetWeaknessBean
import com.xulin.extension.date
import kotlinx.coroutines.launch

class MonthFragmentModel(application: Application) : CoreModel(application) {

    private val homeApi by lazy { RetrofitClient.instance.create(HomeApi::class.java) }

    /** 年级id */
    val gradeId = userGradeSelected?.id ?: ""

    /** 科目id列表 */
    val subjectIds = ArrayList<String>()

    /** 科目名称列表 */
    val subjectNames = ArrayList<String>()

    /** 当前绑定的日期 */
    private var year: Int = 0
    private var month: Int = 0

    /** 当前选中科目下标 */
    var selectedIndex = 0

    /** 距离当前日期已过去月数 */
    private var lastCount = 0

    init {
        // Assumes the date string has at least two dash-separated integer parts, year first;
        // otherwise construction throws.
        date.split("-").run {
            year = get(0).toInt()
            month = get(1).toInt()
        }
    }

    /** 选择日期后(日期栏显示) */
    fun getDate(): String {
        // Pads single-digit months, so month 3 shows as "03" while 12 stays "12".
        val monthText = month.toString().run { if (length == 1) "0$this" else this }
        return "$year.$monthText"
    }

    /** 需要显示的标题列表 */
    val titles = ArrayList<String>()
    val titlesSuccess = MutableLiveData<Boolean>()
    fun getSubject() {
        titles.clear()
        subjectIds.clear()
        subjectNames.clear()
        subjects.clear()
        userSubject?.contents?.forEach { subject ->
            titles.add(subject.des)
            subjectIds.add(subject.id)
            subjectNames.add(subject.des)
            // One four-slot row per subject, in the same order as subjectIds, so
            // subjects[selectedIndex] exists once this has run, unless there are no subjects.
            subjects.add(arrayListOf(0, 0, 0, 0))
        }
        // Set even when there are no subjects, so observers still hear that loading finished.
        titlesSuccess.value = true
    }

    /** 当前科目对应id */
    fun getCurrentSubjectId(): String {
        // Falls back to an empty id when the selected index has no subject yet.
        return subjectIds.getOrNull(selectedIndex) ?: ""
    }

    /** 薄弱点 */
    fun newPatQuestionGetWeakness(success: (NewPatQuestionGetWeaknessBean) -> Unit) {
        val subjectId = getCurrentSubjectId()
        viewModelScope.launch {
            get({ homeApi.newPatQuestionGetWeakness(1, 99999, subjectId, gradeId) }, {
                success(it)
            })
        }
    }

    /** 年级月统计详情 */
    val monthStatisticsDetail = MutableLiveData<GetMonthStatisticsDetail>()
    fun getMonthStatisticsGradeDetail() {
        viewModelScope.launch {
            get({ homeApi.getMonthStatisticsGradeDetail(year = year, month = month) }, {
                monthStatisticsDetail.value = it
            })
        }
    }

    /** 科目月统计详情 */
    val subjects = ArrayList<ArrayList<Int>>()
    val subjectsSuccess = MutableLiveData<Boolean>()
    fun getMonthStatisticsSubjectDetail() {
        // Index and id are captured before launching, so a reply lands in the row of the subject
        // that was asked for even if the selection changes meanwhile.
        val index = selectedIndex
        val subjectId = getCurrentSubjectId()
        viewModelScope.launch {
            get({ homeApi.getMonthStatisticsSubjectDetail(year = year, month = month, subjectId = subjectId) }, {
                // Drops the reply if getSubject has since rebuilt the rows and this index is gone.
                if (index !in subjects.indices) return@get
                subjects[index][0] = it.noUnderNum ?: 0
                subjects[index][1] = it.littleUnderNum ?: 0
                subjects[index][2] = it.baseUnderNum ?: 0
                subjects[index][3] = it.fullUnderNum ?: 0
                subjectsSuccess.value = true
            })
        }
    }

    /** 上一个月 */
    fun lastMonth() {
        // Counts how many months back from the starting month the view is, which nextMonth uses as
        // its limit.
        lastCount++
        month--
        if (month < 1) {
            year--
            month = 12
        }
        getMonthStatisticsGradeDetail()
        getMonthStatisticsSubjectDetail()
    }

    /** 下一个月 */
    fun nextMonth() {
        // Stops at the starting month, so the view never moves past it.
        if (lastCount == 0) return
        lastCount--
        month++
        if (month > 12) {
            year++
            month = 1
        }
        getMonthStatisticsGradeDetail()
        getMonthStatisticsSubjectDetail()
    }
}
