/*
 * Fetches the tutorial list from one of two endpoints depending on reviewMode, copies each entry
 * into tutorial with defaults for missing fields, then signals tutorialSuccess; watch sends a
 * fire-and-forget view count.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Tutorial
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import kotlinx.coroutines.launch

/**
 * The video tutorials; review mode reads its own list.
 */
class TutorialActivityModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }

    val tutorial = ArrayList<Tutorial>()
    val tutorialSuccess = MutableLiveData<Boolean>()

    fun getTutorial_2() {
        showLoading()
        viewModelScope.launch {
            get({ if (reviewMode) api.tutorialMj() else api.tutorial() }, {
                // Clearing first makes a repeated call replace the list rather than append to it;
                // null fields become "" (count becomes "0") so no Tutorial holds null.
                tutorial.clear()
                it.forEach { item ->
                    tutorial.add(
                        Tutorial(item.id ?: "", item.title ?: "", item.count ?: "0", item.picture ?: "", item.url ?: "")
                    )
                }
                // Observers should read tutorial once this fires; the loading indicator is hidden
                // by the complete block, not here.
                tutorialSuccess.value = true
            }, complete = { hideLoading() })
        }
    }

    /**
     * Counts one view of the tutorial; the answer is not used.
     */
    fun watch(id: String) {
        viewModelScope.launch {
            update({ api.tutorialWatch(id) }, {}, {})
        }
    }
}
