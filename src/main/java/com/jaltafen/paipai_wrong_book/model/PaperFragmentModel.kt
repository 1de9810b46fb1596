/*
 * Keeps the date, grade and subject filters and the page size for a paper list, and sends list and
 * delete requests through MainApi from viewModelScope. getPaperList reads the filter fields each
 * time it builds a request, so they must be set before it is called. Deleting first checks the
 * selection, then reloads page 1 through the same list path.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.MainApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.DeletePaper
import com.jaltafen.paipai_wrong_book.response.GetPaperList
import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.launch

class PaperFragmentModel(application: Application) : CoreModel(application) {

    val api: MainApi by lazy {
        RetrofitClient.getInstance().create(MainApi::class.java)
    }

    var startDate = ""

    var endDate = ""

    var gradeId = ""

    var gradeName = "全部年级"

    var subjectId = arrayListOf<String>()

    val showClose = MutableLiveData<Boolean>()

    var pageSize = 10

    val dateSelect = arrayListOf<Content>()
    val subjectSelect = arrayListOf<Content>()
    val grade = arrayListOf<Content>()

    /**
     * Fixed date choices; only the first, with an empty id, starts selected.
     */
    init {
        dateSelect.apply {
            add(Content(id = "", des = "全部", isSelected = true))
            add(Content(id = "1", des = "7天内", isSelected = false))
            add(Content(id = "2", des = "30天内", isSelected = false))
            add(Content(id = "3", des = "自定义", isSelected = false))
        }
    }

    fun getPaperSubject() {
        // Filled each time the filter opens, so the subjects are those of the user logged in now.
        subjectSelect.clear()
        userSubject?.contents?.also {
            subjectSelect.apply {
                add(Content(id = "", des = "全部", isSelected = true))
                addAll(it)
            }
        }
        // Renumbers every entry and selects only index 0, so entries added from userSubject lose
        // any earlier selection; with no contents the list stays empty.
        subjectSelect.forEachIndexed { index, content ->
            content.index = index
            content.isSelected = index == 0
        }
    }

    fun deletePaper(
        papers: List<GetPaperList.GetPaperListItem>,
        onOk: (GetPaperList) -> Unit
    ) {
        showLoading()
        val ids = papers.filter {
            it.isSelected
        }.map {
            (it.id ?: "")
        }
        // Hides the loading shown above, because no request will run to hide it.
        if (ids.isEmpty()) {
            ToasterUtils.warning("请选中需要删除的试卷")
            hideLoading()
            return
        }
        viewModelScope.launch {
            // After the delete, the list reloads from page 1 with the current filters; that
            // reload's get call ends the loading begun above, and its error callback does nothing.
            update({ api.deletePaper(DeletePaper(ids)) }, {
                getPaperList(1,onOk) {}
                showClose.value = false
            })
        }

    }

    fun getPaperGrade() {
        // Emptied here because loadPaperGrade appends without clearing.
        grade.clear()
        // With no stored grade, gradeId and gradeName keep their values; an empty name keeps the
        // old name.
        userGradeSelected?.also {
            gradeId = it.id
            val des = it.des
            if (!des.isNullOrEmpty()) {
                gradeName = des
            }
        }
    }

    fun getPaperList(
        page: Int,
        onOk: (GetPaperList) -> Unit,
        onError: (Error) -> Unit
    ) {
        viewModelScope.launch {
            get({
                api.getPaperList(
                    com.jaltafen.paipai_wrong_book.request.GetPaperList(
                        startDate, endDate, gradeId, page - 1, pageSize, subjectId
                    )
                )
            }, {
                onOk(it)
            }, {
                onError(it)
            }, { hideLoading() })
        }
    }
}
