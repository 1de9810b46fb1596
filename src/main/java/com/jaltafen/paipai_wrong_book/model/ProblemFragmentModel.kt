/*
 * Holds the filter state for a paper list screen, and loads and deletes papers through MainApi.
 * The init block builds four option lists, and the first entry of each starts selected. The screen
 * writes the chosen values into startDate, endDate, stateId, modeId and subjectId, and getPaper
 * reads them each time it builds a request. Both network methods call showLoading before launching
 * on viewModelScope and call hideLoading in the complete callback, so the loading indicator is
 * cleared on success and on error alike.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.MainApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.getUserSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.GetPaper
import com.jaltafen.paipai_wrong_book.response.GetPaper2
import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.launch

class ProblemFragmentModel(application: Application) : CoreModel(application) {
    /**
     * Lazy, so the Retrofit service is created on first use rather than when the model is built.
     */
    val mainApi: MainApi by lazy {
        RetrofitClient.getInstance().create(MainApi::class.java)
    }
    var refreshSelectedSubject = false
    val showClose = MutableLiveData<Boolean>()
    var startDate = ""
    var endDate = ""
    var stateId = ""
    var modeId = ""
    /**
     * Sent unchanged as subjectIds, so several subjects can be filtered at once.
     */
    var subjectId = arrayListOf<String>()
    val pageSize = 10
    val dateSelect = arrayListOf<Content>()
    val subjectSelect = arrayListOf<Content>()
    val stateSelect = arrayListOf<Content>()
    val modeSelect = arrayListOf<Content>()

    init {
        dateSelect.add(Content(id = "", des = "全部", isSelected = true))
        dateSelect.add(Content(id = "1", des = "7天内", isSelected = false))
        dateSelect.add(Content(id = "2", des = "30天内", isSelected = false))
        dateSelect.add(Content(id = "3", des = "自定义", isSelected = false))
        // The subject options are built only when stored user subjects exist; otherwise
        // subjectSelect stays empty.
        getUserSubject()?.contents?.let {
            subjectSelect.add(Content(id = "", des = "全部", isSelected = true))
            subjectSelect.addAll(it)
            // Renumbers index across the combined list, so each stored subject moves up by one,
            // for example the first stored subject gets index 1. It also clears any isSelected
            // flags that came from storage, except on the prepended entry.
            subjectSelect.forEachIndexed { index, content ->
                content.index = index
                content.isSelected = index == 0
            }
        }
        stateSelect.add(Content(id = "", des = "全部", isSelected = true))
        stateSelect.add(Content(id = "2", des = "待批改", isSelected = false))
        stateSelect.add(Content(id = "1", des = "已批改", isSelected = false))
        modeSelect.add(Content(id = "", des = "全部", isSelected = true))
        modeSelect.add(Content(id = "1", des = "智能组卷", isSelected = false))
        modeSelect.add(Content(id = "2", des = "高级组卷", isSelected = false))
        modeSelect.add(Content(id = "3", des = "错题组卷", isSelected = false))
    }

    /**
     * The caller's page is 1-based, and the request sends page - 1, so page 1 becomes pageNum 0.
     * onOk receives the response content, which may be null.
     */
    fun getPaper(
        page: Int,
        onOk: (ArrayList<GetPaper2.GetPaperItem>?) -> Unit,
        onError: (error: Error) -> Unit
    ) {
        showLoading()
        viewModelScope.launch {
            get(
                api = {
                    mainApi.getWordPaper(
                        GetPaper(
                            pageNum = page - 1,
                            startTime = startDate,
                            endTime = endDate,
                            examStatus = stateId,
                            examMode = modeId,
                            subjectIds = subjectId
                        )
                    )
                },
                success = {
                    onOk(it?.content)
                },
                error = {
                    onError(it)
                },
                complete = {
                    hideLoading()
                }
            )
        }
    }

    /**
     * Papers are identified by paperName, not by an id field, and only selected papers with a
     * non-empty name are collected.
     */
    fun deletePaper(papers: List<GetPaper2.GetPaperItem>, listener: (result: Any?) -> Unit) {
        val ids = arrayListOf<String>()
        for (paper in papers) {
            if (paper.isSelected && !paper.paperName.isNullOrEmpty()) {
                paper.paperName?.let { ids.add(it) }
            }
        }
        // When nothing usable is selected, it warns and returns without showing loading or making
        // a request.
        if (ids.isEmpty()) {
            ToasterUtils.warning("请选中需要删除的错题卷")
            return
        } else {
            var paperName = ""
            // Joins the names with commas and no trailing comma, so names A, B and C become
            // "A,B,C".
            ids.forEachIndexed { index, s ->
                paperName += s
                if (index != ids.lastIndex) {
                    paperName += ","
                }
            }
            showLoading()
            viewModelScope.launch {
                get(
                    api = { mainApi.deletePaper(paperName) },
                    success = {
                        listener(it)
                        showClose.value = false
                    },
                    error = {
                        // a 200 code arriving here still counts as a successful delete
                        if (it.code == 200) {
                            // The listener receives the Error object here, not a response body, so
                            // it must accept either kind of value.
                            listener(it)
                            showClose.value = false
                        } else {
                            ToasterUtils.warning(it.message)
                        }
                    },
                    complete = {
                        hideLoading()
                    }
                )
            }
        }
    }
}
