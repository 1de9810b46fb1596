/*
 * Runs a practice search and exposes the results as a list plus a success flag. getContent shows
 * loading, then in a coroutine passes get a request lambda chosen by type, a success lambda that
 * rebuilds content, and a completion lambda that hides loading. Callers set type and search first,
 * then observe contentSuccess before reading content.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content10
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get

import kotlinx.coroutines.launch

class SearchActivityModel(application: Application) : CoreModel(application) {
    val api by lazy { RetrofitClient.getInstance().create(WordApi::class.java) }
    val content = arrayListOf<Content10>()
    val contentSuccess = MutableLiveData<Boolean>()
    var type = 0
    var search = ""
    fun getContent() {
        showLoading()
        viewModelScope.launch {
            get({
                // the search type picks the endpoint; anything else searches all practice
                when (type) {
                    1 -> api.getPracticeHistorySearch(search)
                    2 -> api.getPracticeErrorSearch(search)
                    3 -> api.getPracticeFormulaSearch(search)
                    4 -> api.getPracticeExpandSearch(search)
                    5 -> api.getPracticeTipsSearch(search)
                    else -> api.getPracticeSearch(search)
                }
            }, {
                // Clearing first makes each search replace earlier results. Null fields become ""
                // or 0, and isBuy counts only when it equals "1".
                content.clear()
                it.forEach { item ->
                    content.add(Content10(item.proId ?: "", item.title ?: "", item.isBuy == "1", item.typeId ?: 0))
                }
                // The flag is set only after the list is filled, so observers read complete
                // results.
                contentSuccess.value = true
            }, complete = {
                hideLoading()
            })
        }
    }
}
