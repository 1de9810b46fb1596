package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.response.GetPaper
import kotlinx.coroutines.launch

/**
 * Marks the questions of a wrong-question paper right or wrong, one at a time.
 */
class CorrectingActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.getInstance().create(WordApi::class.java)
    }

    /**
     * The paper's name; the questions are read by it.
     */
    var title = ""

    /**
     * The question shown, 0-based.
     */
    var index = 0

    val paper = arrayListOf<GetPaper.GetPaperItem>()

    val sum: Int
        get() = paper.size

    val paperSuccess = MutableLiveData<Boolean>()

    fun getDetails() {
        showLoading()
        viewModelScope.launch {
            get({ api.getPaperDetails(title) }, { result ->
                paper.clear()
                paper.addAll(result)
                if (paper.isEmpty()) {
                    ToasterUtils.warning("试卷中没有题目")
                } else {
                    // An index from the intent past the end starts at the first question.
                    if (index !in paper.indices) index = 0
                    paperSuccess.value = true
                }
            }, complete = { hideLoading() })
        }
    }

    val correctingProblem = MutableLiveData<Boolean>()

    /**
     * state 1 = right, 2 = wrong.
     */
    fun correctingProblem(paperId: String, stemId: String, examId: String, state: Int?) {
        showLoading()
        viewModelScope.launch {
            update({ api.correctingProblem(paperId, stemId, examId, state) }, {
                hideLoading()
                correctingProblem.value = true
            })
        }
    }
}
