/*
 * Holds the state for a formula list screen: filter labels, the selected education and subject
 * ids, and three lists that network loads fill inside viewModelScope. getContent_2 chooses its
 * request by reviewMode, rebuilds content and then sets contentSuccess to true. The two filter
 * loaders each refill their list, starting with a preselected "全部" entry. Only content has a
 * LiveData signal; the filter lists are plain ArrayLists.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Content13
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import kotlinx.coroutines.launch

class FormulaActivityModel(application: Application) : CoreModel(application) {
    val api by lazy { RetrofitClient.getInstance().create(WordApi::class.java) }

    var educationDes = MutableLiveData<String>() //全部阶段
    var subjectDes = MutableLiveData<String>()  //全部科目
    /**
     * An empty id matches the "全部" entry that the loaders put first.
     */
    var educationId = ""
    var subjectId = ""

    val content = ArrayList<Content13>()

    val contentSuccess = MutableLiveData<Boolean>()

    val education = ArrayList<Content>()
    val subject = ArrayList<Content>()

    var search = ""

    init {
        educationDes.value = "全部阶段"
        subjectDes.value = "全部科目"
    }

    /*公式列表*/
    fun getContent_2() {
        showLoading()
        viewModelScope.launch {
            get({
                // In review mode the request sends the selected grade's id, or "" when none is
                // selected, and ignores educationId and subjectId.
                when (reviewMode) {
                    true -> api.getFormulaMj(userGradeSelected?.id ?: "", "")
                    else -> api.getFormula(educationId, subjectId)
                }

            }, {
                // Cleared inside the result callback, so the old list stays until new data
                // arrives.
                content.clear()
                it.forEach {
                    // isBuy becomes true only for the exact string "1"; null or any other value
                    // gives false.
                    content.add(Content13(it.proId ?: "", it.title ?: "", it.isBuy == "1"))
                }
                contentSuccess.value = true
            }) {
                // Hides the loading indicator that was shown at the start of this method.
                hideLoading()
            }
        }
    }

    /*获取阶段列表*/
    fun getFormulaEducation() {
        // Cleared before the request, unlike content, so the list stays empty if no result
        // arrives.
        education.clear()
        viewModelScope.launch {
            get({
                api.getFormulaEducation()
            }, {
                education.add(Content("", isSelected = true, des = "全部"))
                it.forEach { k ->
                    education.add(
                        Content(k.educationId ?: "", des = k.educationName ?: "")
                    )
                }
            })
        }
    }

    /*获取科目*/
    fun getFormulaSubject() {
        subject.clear()
        viewModelScope.launch {
            get({
                api.getFormulaSubject()
            }, {
                subject.add(Content("", isSelected = true, des = "全部"))
                it.forEach { k ->
                    subject.add(
                        Content(k.subjectId ?: "", des = k.subjectName ?: "")
                    )
                }
            })
        }
    }
}
