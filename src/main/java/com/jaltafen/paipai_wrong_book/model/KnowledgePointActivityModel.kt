/*
 * Requests one page of knowledge-point questions through a lazily created Retrofit HomeApi,
 * filtered by grade, subject and knowledge text. Callers set knowledge and subjectId before each
 * call, while gradeId is read once when the model is built.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.HomeApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.NewPatQuestionGetKnowledgeBean
import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.launch

class KnowledgePointActivityModel(application: Application) : CoreModel(application) {
    private val homeApi by lazy {
        RetrofitClient.instance.create(HomeApi::class.java)
    }


    /**
     * 当前年级id
     */
    val gradeId = userGradeSelected?.id ?: ""

    /**   知识点

     */
    var knowledge = ""

    /**
     * 科目
     */
    var subjectId = ""


    /**
     * Fixed page size sent with every request.
     */
    val SIZE =10
    /**
     * Results and errors reach the caller only through the two callbacks.
     */
    fun newPatQuestionGetKnowledge(
        page:Int,
        onSuccess: (NewPatQuestionGetKnowledgeBean) -> Unit,
        onError: (Error) -> Unit,
    ) {
        showLoading()
        // viewModelScope cancels the request when the model is cleared; hideLoading is passed to
        // get as its last callback.
        viewModelScope.launch {
            get(
                { homeApi.newPatQuestionGetKnowledge(page,SIZE,knowledge,subjectId,gradeId) },
                { onSuccess(it) },
                { onError(it) },
                { hideLoading() },

                )
        }
    }

}
