package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jaltafen.paipai_wrong_book.api.HomeApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.getUserSubject
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.CreatePaper2
import com.jaltafen.paipai_wrong_book.request.Delete
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList.GetWrongProblemItem
import com.xulin.display.extension.dp
import kotlinx.coroutines.launch

class WrongProblemActivityModel(application: Application) : SourceModel(application) {
    val api: HomeApi by lazy { apiInitializer() }

    val subjectNameRefresh = MutableLiveData<String>()
    val dateSelect: ArrayList<Content> = arrayListOf()
    val masterySelect: ArrayList<Content> = arrayListOf()
    val sourceSelect: ArrayList<Content> = arrayListOf()
    val subjectSelect: ArrayList<Content> = arrayListOf()
    val problem = ArrayList<GetWrongProblemItem>()
    val problemSuccess = MutableLiveData<Boolean>()
    var maxWidth = 640.dp
    val createPaper = MutableLiveData<Boolean>()
    val deletePaper = MutableLiveData<Boolean>()
    var subjectId = ""
    var subjectName = ""
    var startDate = ""
    var endDate = ""
    var mastery = ""
    var source = ""
    var topicType = ""
    var reason = ""
    var rightCount = arrayListOf("-1")
    var errorCount = arrayListOf("-1")
    var custom = ""
    var knowledge = ""
    var page = 0
    var count = 0
    var sum = 0
    var scct = false
    var xsyt = false
    var order = "1"
    var showSimilar = false
    var paperName = ""

    init {
        // The first option, with an empty id, is selected by default.
        dateSelect.add(Content(id = "", des = "全部", selected = true))
        dateSelect.add(Content(id = "1", des = "7天内", selected = false))
        dateSelect.add(Content(id = "2", des = "30天内", selected = false))
        dateSelect.add(Content(id = "3", des = "自定义", selected = false))
        val userSubject = getUserSubject()
        if (userSubject != null && userSubject.contents != null && userSubject.contents.size > 0) {
            // The default subject is the first one from storage, even if its count is zero and it
            // is left out of subjectSelect.
            subjectId = userSubject.contents[0].id
            subjectName = userSubject.contents[0].des
            // LiveData.value can only be set on the main thread, so this model must be built
            // there.
            subjectNameRefresh.value = subjectName
            for (item in userSubject.contents) {
                // Only subjects with at least one item can be picked.
                if (item.count.toInt() > 0) {
                    subjectSelect.add(item)
                }
            }
            // Index is the position in the filtered list, and the first entry starts selected.
            for ((index, item) in subjectSelect.withIndex()) {
                item.index = index
                item.selected = index == 0
            }
        }
    }

    fun getLabel() {
        // Both lists are cleared first so that calling this again, for example after a subject
        // change, does not add duplicates.
        sourceSelect.clear()
        masterySelect.clear()
        getLabelBySubject(subjectId, "", {
            // Sources are the children of every label group, listed after an "all" entry with an
            // empty id.
            sourceSelect.add(Content(id = "", des = "全部", selected = true))
            contents.forEach { item ->
                item.childs?.forEach { child ->
                    sourceSelect.add(Content(id = child.childId, des = child.des, selected = false))
                }
            }
        }, {
            // Mastery options are the top-level labels, listed after an "all" entry with an empty
            // id.
            masterySelect.add(Content(id = "", des = "全部", selected = true))
            contents.forEach { item ->
                masterySelect.add(Content(id = item.id, des = item.des, selected = false))
            }
        }, { }, { }, { })
    }

    fun getWrongProblem() {
        showLoading()
        viewModelScope.launch {
            get({
                api.getWrongProblemList(
                    subjectId,
                    startDate,
                    endDate,
                    mastery,
                    source,
                    topicType,
                    rightCount,
                    errorCount,
                    knowledge,
                    custom,
                    scct,
                    order,
                    page
                )
            }, { msg: String ->
                dismissLoading()
                showToast(msg)
            }) { resp: GetWrongProblemList ->
                dismissLoading()
                xsyt = resp.xsyt
                showToast(if (xsyt) "如果你还没有生成真实试卷，请先生成真实试卷" else "")
                // A refresh replaces the whole list, so page should point at the first page when
                // this runs.
                problem.clear()
                if (resp.wrongProblemList != null) {
                    problem.addAll(resp.wrongProblemList)
                }
                // Page count is sum divided by 10, rounded up. For example, 25 items give 3 pages,
                // 20 give 2, and 0 gives 0.
                sum = resp.sumCount.toInt()
                // number of pages, 10 items per page
                count = if (sum % 10 == 0) {
                    sum / 10
                } else {
                    sum / 10 + 1
                }
                problemSuccess.value = true
            }
        }
    }

    /**
     * This appends to the list from the last refresh instead of replacing it. It also leaves sum,
     * count and the xsyt field unchanged. The caller must move page forward before calling, since
     * nothing here changes it.
     */
    fun getWrongProblemMore() {
        showLoading()
        viewModelScope.launch {
            get({
                api.getWrongProblemList(
                    subjectId,
                    startDate,
                    endDate,
                    mastery,
                    source,
                    topicType,
                    rightCount,
                    errorCount,
                    knowledge,
                    custom,
                    scct,
                    order,
                    page
                )
            }, { msg: String ->
                dismissLoading()
                showToast(msg)
            }) { resp: GetWrongProblemList ->
                dismissLoading()
                showToast(if (resp.xsyt) "如果你还没有生成真实试卷，请先生成真实试卷" else "")
                if (resp.wrongProblemList != null) {
                    problem.addAll(resp.wrongProblemList)
                }
                problemSuccess.value = true
            }
        }
    }

    fun setRightCount(id: String, count: Int) {
        showLoading()
        viewModelScope.launch {
            update({
                api.setRightCount(
                    JsonObject().apply {
                        addProperty("id", id)
                        addProperty("rightCount", count)
                    }
                )
            }, { msg: String ->
                dismissLoading()
                showToast(msg)
            })
        }
    }

    fun setErrorCount(id: String, count: Int) {
        showLoading()
        viewModelScope.launch {
            update({
                api.setErrorCount(
                    JsonObject().apply {
                        addProperty("id", id)
                        addProperty("errorCount", count)
                    }
                )
            }, { msg: String ->
                dismissLoading()
                showToast(msg)
            })
        }
    }

    fun getSimilarProblem(content: GetWrongProblemItem) {
        showLoading()
        viewModelScope.launch {
            get({
                api.getSimilarProblem(content.id)
            }, { msg: String ->
                dismissLoading()
                showToast(msg)
            }) {
                dismissLoading()
                // The response body is not used. This reuses problemSuccess, so observers must
                // check showSimilar to tell this apart from a list load.
                showSimilar = true
                problemSuccess.value = true
            }
        }
    }

    fun createPaper(name: String) {
        showLoading()
        // The name is kept before the request so deletePaper can send the same name later. It is
        // kept even if the create call fails.
        paperName = name
        viewModelScope.launch {
            update({
                api.createPaper(CreatePaper2(subjectId, name, problem.filter { it.isSelected }.joinToString(",") { it.stemId ?: "" }, "", ""))
            }, { msg: String ->
                dismissLoading()
                showToast(msg)
            }) {
                dismissLoading()
                createPaper.value = true
            }
        }
    }

    fun deletePaper() {
        showLoading()
        viewModelScope.launch {
            update({
                api.deleteProblem(Delete(problem.filter { it.isSelected }.map { it.stemId }))
            }, { msg: String ->
                dismissLoading()
                showToast(msg)
            }) {
                dismissLoading()
                deletePaper.value = true
            }
        }
    }

}
