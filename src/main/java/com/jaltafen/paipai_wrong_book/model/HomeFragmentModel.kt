/*
 * Home-screen view model that loads its data through a lazily created Retrofit API and exposes the
 * results. Each network call launches a coroutine in viewModelScope and hands the shared get
 * helper a request lambda plus a success callback. Successes either set a LiveData value or refill
 * a plain list in place and then set a Boolean LiveData flag, which is the observer's cue to
 * re-read subject, recommend or paper. The subject list is built without a network call, from the
 * stored login and review-mode state.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.api.MainApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Paper3
import com.jaltafen.paipai_wrong_book.bean.Recommend
import com.jaltafen.paipai_wrong_book.mmkv.isLogin
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.GetPaper
import com.jaltafen.paipai_wrong_book.response.GetMonthStatistics
import com.jaltafen.paipai_wrong_book.response.GetPaper2
import com.jaltafen.paipai_wrong_book.utils.Global
import com.xulin.extension.date
import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.launch

class HomeFragmentModel(application: Application) : SubjectModel(application){
    private val mainApi by lazy { RetrofitClient.getInstance().create(MainApi::class.java) }

    //    班级
    var grade = Content()

    // 班级刷题情况
    val efforts = MutableLiveData<String>()
    fun getEfforts() {
        viewModelScope.launch {
            get({
                mainApi.getEfforts()
            }, {
                // The body is treated as a map and its "result" entry is cast to String, so a
                // non-map body or a missing entry makes this cast throw inside the success
                // callback.
                efforts.value = (it as Map<*, *>)["result"] as String
            })
        }
    }

    // 公告
    val notice = MutableLiveData<String>()
    fun getNotice() {
        viewModelScope.launch {
            get({
                mainApi.getHomeNotice()
            }, {
                // A null content becomes empty, and the text is then repeated around the
                // tab-and-space separator, so "A" gives "A", the separator, then "A".
                val content = it.content ?: ""
                notice.value = "$content \t\t\t\t\t\t\t\t $content"
            })
        }
    }

    // 班级公告
    val classNotice = MutableLiveData<Boolean>()
    fun getClassNotice() {
        viewModelScope.launch {
            get({
                mainApi.getHomeClassNotice()
            }, {
                classNotice.value = it
            })
        }
    }

    //    科目
    val subject = arrayListOf<Content>()
    val subjectSuccess = MutableLiveData<Boolean>()
    fun getSubject() {
        // Clearing first keeps repeated calls from stacking entries.
        subject.clear()
        // Logged-in users get only their selected stored subjects, or none if userSubject is null.
        // Logged-out users get the nine defaults unless review mode is on.
        if (isLogin()) {
            userSubject?.let {
                it.contents?.let {
                    it.forEach {
                        if (it.isSelected)
                            subject.add(it)
                    }
                }

            }
        } else if (!reviewMode) {
            arrayListOf("语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理").forEach {
                val content = Content("", Global.getSubjectIcon(it), it, "0", false, false)
                subject.add(content)
            }
        }
        // The add-subject entry is appended on every path, so the list always ends with it and is
        // never empty.
        subject.add(Content("", Global.getSubjectIcon("添加科目"), "添加科目", "", false, false))
        // This is a direct setValue call, so getSubject has to run on the main thread.
        subjectSuccess.value = true
    }

    //    板块
    val recommend = arrayListOf<Recommend>()
    val recommendSuccess = MutableLiveData<Boolean>()
    fun getRecommend() {
        viewModelScope.launch {
            get({
                mainApi.getHomeRecommend()
            }, {
                recommend.clear()
                it.withIndex().forEach {
                    // Even indexes get the first background and odd indexes get the second, so the
                    // rows alternate 0, 1, 0, 1.
                    val img =
                        if (it.index % 2 == 0) R.drawable.bg_main_home_recommend_content else R.drawable.bg_main_home_recommend_content2
                    var des = it.value.des ?: ""
                    // The suffix is added only to a non-empty description, so a null description
                    // stays empty.
                    if (des.isNotEmpty()) {
                        des = "${des}训练营"
                    }
                    recommend.add(Recommend(it.value.id ?: "", img, des))
                }
                recommendSuccess.value = true
            })
        }
    }

    //    本月统计
    val monthStatistics = MutableLiveData<GetMonthStatistics>()
    private var year = 0
    private var month = 0
    fun getMonthStatistics() {
        viewModelScope.launch {
            get({
                // The first two dash-separated parts of date become year and month. Parsing
                // happens inside the request lambda, so a bad format fails within get.
                val list = date.split("-")
                year = list[0].toInt()
                month = list[1].toInt()
                mainApi.getMonthStatistics(year = year, month = month)
            }, {
                monthStatistics.value = it
            })
        }
    }

    // 首页试卷
    val paper = arrayListOf<Paper3>()
    val paperSuccess = MutableLiveData<Boolean>()
    fun getPaper() {
        viewModelScope.launch {
            get({
                mainApi.getHomePaper()
            }, {
                paper.clear()
                it.forEach {
                    // A null id or name becomes empty, and a null total becomes "0".
                    paper.add(Paper3(it.subjectId ?: "", (it.total ?: 0).toString(), it.subjectName ?: "", false))
                }
                paperSuccess.value = true
            })
        }
    }

    //    获取 单词 试卷
    fun getPaper(onOk: (GetPaper2) -> Unit, onError: (Error) -> Unit = {}) {
        // The loading indicator is shown before the launch and hidden through get's fourth lambda.
        showLoading()
        viewModelScope.launch {
            get({
                // The request is built from constant arguments every time.
                mainApi.getWordPaper(GetPaper("", null, 5, 0, "", "", "", "", listOf()))
            }, {
                onOk(it)
            }, {
                onError(it)
            }, {
                hideLoading()
            })
        }
    }
}
