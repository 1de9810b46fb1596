package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.HomeApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.extension.getHtml
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.CreatePaper2
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList.GetWrongProblemItem
import com.xulin.display.extension.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SelectActivity's model (an older copy of the print-select screen): one subject's wrong
 * questions, filtered and paged, from which a paper is built.
 */
class ProblemActivityModel(application: Application) : SourceModel(application) {
    val api: HomeApi by lazy { RetrofitClient.instance.create(HomeApi::class.java) }

    val dateSelect = arrayListOf<Content>()
    val masterySelect = arrayListOf<Content>()
    val sourceSelect = arrayListOf<Content>()
    val problem = ArrayList<GetWrongProblemItem>()
    val problemSuccess = MutableLiveData<Boolean>()
    val createPaper = MutableLiveData<Boolean>()
    var maxWidth = 640.dp

    // Comma-separated stem ids that start selected
    var problemIds = ""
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
    var order = "1"
    var scct = false
    var showSimilar = false
    var paperName = ""
    var count = 0
    var page = 1
    private val size = 10

    init {
        dateSelect.add(Content(id = "", des = "全部", isSelected = true))
        dateSelect.add(Content(id = "1", des = "7天内"))
        dateSelect.add(Content(id = "2", des = "30天内"))
        dateSelect.add(Content(id = "3", des = "自定义"))
    }

    /**
     * Source choices (the children of each source category) and mastery choices, each after an
     * "all" entry with an empty id.
     */
    fun getLabel() {
        sourceSelect.clear()
        masterySelect.clear()
        getLabelBySubject(subjectId, subjectName, {
            sourceSelect.add(Content(id = "", des = "全部", isSelected = true))
            contents.forEach { item ->
                item.childs?.forEach { sourceSelect.add(Content(id = it.childId, des = it.des)) }
            }
        }, {
            masterySelect.add(Content(id = "", des = "全部", isSelected = true))
            contents.forEach { masterySelect.add(Content(id = it.id, des = it.des)) }
        }, {}, {}, {})
    }

    /**
     * Loads the first page with the current filters, replacing the list.
     */
    fun getWrongProblem() {
        page = 1
        loadPage(true)
    }

    /**
     * Appends the next page.
     */
    fun getWrongProblemMore() {
        page++
        loadPage(false)
    }

    private fun loadPage(refresh: Boolean) {
        showLoading()
        viewModelScope.launch {
            get({
                api.getWrongProblemList(
                    subjectId, startDate, endDate, mastery, source, topicType, rightCount,
                    errorCount, knowledge, custom, scct, order, page
                )
            }, { list: GetWrongProblemList ->
                val ids = problemIds.split(",")
                withContext(Dispatchers.IO) {
                    list.forEach { item ->
                        item.stemTitle?.let { item.stemTitleShow = it.getHtml(maxWidth) }
                        if (!showSimilar) item.secId = null
                        if (item.stemId != null && item.stemId in ids) item.isSelected = true
                    }
                }
                // A full page may have a next one; reaching its last row asks for it
                if (list.size >= size) list.last().more = true
                if (refresh) problem.clear()
                problem.addAll(list)
                hideLoading()
                problemSuccess.value = true
            })
        }
    }

    /**
     * Loads the question's similar question; the list is then shown again.
     */
    fun getSimilarProblem(content: GetWrongProblemItem) {
        showLoading()
        viewModelScope.launch {
            update({ api.getSimilarProblem(content.stemId) }, {
                hideLoading()
                showSimilar = true
                getWrongProblem()
            })
        }
    }

    /**
     * Builds a paper named name from the selected questions: own questions by stem id, similar
     * ones by key and section id.
     */
    fun createPaper(name: String) {
        showLoading()
        paperName = name
        val selected = problem.filter { it.isSelected }
        val own = selected.filter { it.cacheSecId.isNullOrEmpty() }
        val similar = selected.filter { !it.cacheSecId.isNullOrEmpty() }
        viewModelScope.launch {
            update({
                api.createPaper(
                    CreatePaper2(
                        subjectId,
                        name,
                        own.joinToString(",") { it.stemId ?: "" },
                        similar.joinToString(",") { it.qkey ?: "" },
                        similar.joinToString(",") { it.secId ?: "" }
                    )
                )
            }, {
                hideLoading()
                createPaper.value = true
            })
        }
    }
}
