/*
 * Loads one paper's items from one of two endpoints, chosen by ai and keyed by title, and prepares
 * each item for display. getDetails shows loading and fetches through get, then rebuilds paper on
 * an IO coroutine and sets paperSuccess to true on the main thread. Callers set ai, title and
 * maxWidth before calling, and read paper once paperSuccess fires.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.RecommendApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.extension.getHtml
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.GetPaper
import com.xulin.display.extension.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaperSettingActivityModel(application: Application) : CoreModel(application) {
    val api by lazy {
        RetrofitClient.instance.create(RecommendApi::class.java)
    }

    var ai = false
    var title = ""
    val paper = ArrayList<GetPaper.GetPaperItem>()
    val paperSuccess = MutableLiveData<Boolean>()
    /**
     * Width limit handed to getHtml when stem titles are rendered.
     */
    var maxWidth = 628.dp
    //试卷详情
    fun getDetails(){
        showLoading()
        viewModelScope.launch {
            get({
                if (ai){
                    api.getAIPaperDetails(title)
                }else{
                    api.getPaperDetails(title)
                }
            },{
                launch(Dispatchers.IO) {
                    // Cleared first so a repeated call replaces the list instead of appending to
                    // it.
                    paper.clear()
                    for (item in it){
                        item.stemTitle.run {
                            if(this.isNullOrEmpty()){
                                // Items with no stem title fall back to their image path as the
                                // picture.
                                item.picture = "" + item.stemImgPath
                            }
                            this?.let { stemTitle -> item.stemTitleShow = stemTitle.getHtml(maxWidth) }
                        }
                        item.size = 4
                        paper.add(item)
                    }
                    // LiveData.value may only be set on the main thread, hence the switch.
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
