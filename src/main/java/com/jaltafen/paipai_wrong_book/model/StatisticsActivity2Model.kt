/*
 * Fetches a paper's correcting result from WordApi by sending its title and question ids, stores
 * the waiting, right and wrong counts plus one state per question, and fires statisticsRefresh for
 * the screen to redraw.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.Statistics
import kotlinx.coroutines.launch

/**
 * The correcting result of a paper: how many questions wait, are right or wrong, and each
 * question's state (0 waiting, 1 right, 2 wrong).
 */
class StatisticsActivity2Model(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.getInstance().create(WordApi::class.java)
    }

    var title = ""
    /**
     * The caller sets title and ids before getStatistics, and they form the Statistics request.
     */
    var ids = arrayListOf<String>()

    var wait = 0
    var correct = 0
    var wrong = 0
    val problems = arrayListOf<Int>()

    val statisticsRefresh = MutableLiveData<Boolean>()

    fun getStatistics() {
        showLoading()
        viewModelScope.launch {
            get({ api.correctingResult(Statistics(title, ids)) }, {
                // Missing counts become 0 and a missing problems list becomes empty; problems is
                // cleared first so repeated calls do not stack results.
                wait = it.wait ?: 0
                correct = it.correct ?: 0
                wrong = it.wrong ?: 0
                problems.clear()
                problems.addAll(it.problems.orEmpty())
                statisticsRefresh.value = true
            }, complete = { hideLoading() })
        }
    }
}
