/*
 * Loads one paper's questions for the detail screen and tells the screen when they are ready.
 * getDetails shows loading and requests details by title. On an IO coroutine it rebuilds the
 * shared paper list, fills display fields and takes the subject id. It then sets paperSuccess on
 * the main thread, and hideLoading runs on completion.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.extension.getHtml
import com.jaltafen.paipai_wrong_book.response.GetPaper
import com.xulin.display.extension.dp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaperDetailActivityModel(application: Application) : CoreModel(application) {

    val api by lazy {
        RetrofitClient.getInstance().create(WordApi::class.java)
    }
    var subjectId = ""
    var title = ""
    var name = ""

    //试卷信息

    val paper = arrayListOf<GetPaper.GetPaperItem>()
    val paperSuccess = MutableLiveData<Boolean>()
    /**
     * Maximum width given to getHtml when stem titles are rendered.
     */
    var maxWidth =
        628.dp

    fun getDetails() {
        showLoading()
        viewModelScope.launch {
            get({
                api.getPaperDetails(this@PaperDetailActivityModel.title)
            }, { result ->
                launch(Dispatchers.IO) {
                    // Clearing first makes a repeated call replace the items instead of appending
                    // to them.
                    paper.clear()
                    for (i in result) {
                        // Items without a stem title show their stem image instead.
                        if (i.stemTitle.isNullOrEmpty()) {
                            i.picture = "" + i.stemImgPath
                        }
                        i.stemTitle?.let { t ->
                            i.stemTitleShow =
                                t.getHtml(maxWidth)
                        }
                        paper.add(i)
                    }
                    if (paper.isNotEmpty()) {
                        // Only the first item supplies the subject id; an empty result keeps the
                        // previous value.
                        subjectId = paper[0].subjectId ?: ""
                    }//获取科目id
                    // LiveData.value must be set on the main thread, so this hops back from IO.
                    launch(Dispatchers.Main) {
                        paperSuccess.value = true
                    }
                }
            }, complete = {
                hideLoading()
            })
        }
    }


}
