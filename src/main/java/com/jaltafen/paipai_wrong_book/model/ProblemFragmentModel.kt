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
    val mainApi: MainApi by lazy {
        RetrofitClient.getInstance().create(MainApi::class.java)
    }
    var refreshSelectedSubject = false
    val showClose = MutableLiveData<Boolean>()
    var startDate = ""
    var endDate = ""
    var stateId = ""
    var modeId = ""
    var subjectId = arrayListOf<String>()
    val pageSize = 10
    val dateSelect = arrayListOf<Content>()
    val subjectSelect = arrayListOf<Content>()
    val stateSelect = arrayListOf<Content>()
    val modeSelect = arrayListOf<Content>()

    init {
        dateSelect.add(Content(contentId = "", defaultName = "全部", selected = true))
        dateSelect.add(Content(contentId = "1", defaultName = "7天内", selected = false))
        dateSelect.add(Content(contentId = "2", defaultName = "30天内", selected = false))
        dateSelect.add(Content(contentId = "3", defaultName = "自定义", selected = false))
        // Without stored user subjects the subject list stays empty, with no "全部" entry either.
        getUserSubject()?.contents?.let {
            subjectSelect.add(Content(contentId = "", defaultName = "全部", selected = true))
            subjectSelect.addAll(it)
            // Renumber so each index matches its list position, and clear any stored selection so
            // only the leading "全部" entry is selected.
            subjectSelect.forEachIndexed { index, content ->
                content.index = index
                content.selected = index == 0
            }
        }
        stateSelect.add(Content(contentId = "", defaultName = "全部", selected = true))
        stateSelect.add(Content(contentId = "2", defaultName = "待批改", selected = false))
        stateSelect.add(Content(contentId = "1", defaultName = "已批改", selected = false))
        modeSelect.add(Content(contentId = "", defaultName = "全部", selected = true))
        modeSelect.add(Content(contentId = "1", defaultName = "智能组卷", selected = false))
        modeSelect.add(Content(contentId = "2", defaultName = "高级组卷", selected = false))
        modeSelect.add(Content(contentId = "3", defaultName = "错题组卷", selected = false))
    }

    fun getPaper(
        page: Int,
        onOk: (ArrayList<GetPaper2.GetPaperItem>?) -> Unit,
        onError: (error: Error) -> Unit
    ) {
        // Balanced by hideLoading in onComplete.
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

    fun deletePaper(papers: List<GetPaper2.GetPaperItem>, listener: (result: Any?) -> Unit) {
        val ids = arrayListOf<String>()
        for (paper in papers) {
            // Only selected papers with a non-empty name are sent, and the name (not an id) is
            // what the delete request carries.
            if (paper.isSelected && !paper.paperName.isNullOrEmpty()) {
                paper.paperName?.let { ids.add(it) }
            }
        }
        // With nothing selected, warn and return before showLoading, so no request is made and
        // there is no loading state to hide.
        if (ids.isEmpty()) {
            ToasterUtils.warning("请选中需要删除的错题卷")
            return
        } else {
            var paperName = ""
            // Join with commas and no trailing separator, e.g. ["a", "b"] becomes "a,b".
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
                            listener(it)
                            showClose.value = false
                        } else {
                            // Any other error only warns. The listener is not called and showClose
                            // is left as it was.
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
