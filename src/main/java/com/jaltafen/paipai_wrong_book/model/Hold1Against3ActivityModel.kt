/*
 * Holds the filter state for a wrong-question list screen, loads question pages that match it, and
 * builds a paper from the questions the user has picked. The init block fills the date options and
 * the subject options, then selects the first subject and publishes its name. Call getLabel after
 * subjectId is set, so that the source and mastery options are rebuilt for that subject.
 * newPatQuestionHomeLike reads every filter field when it is called. createPaper sorts the
 * selected items into plain stem IDs or qkey/secId pairs before sending them.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.HomeApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.extension.getHtml
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.CreatePaper2
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList
import com.jaltafen.paipai_wrong_book.response.NewPatQuestionGetLikeBean
import com.xulin.display.extension.getDp
import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.launch

class Hold1Against3ActivityModel(application: Application) : SourceModel(application) {

    var selectedCount = 0

    val api: HomeApi by lazy {
        RetrofitClient.instance.create(HomeApi::class.java)
    }
    var subjectId = ""
    var subjectName = ""

    var startDate = ""
    var endDate = ""

    var mastery = ""
    var source = ""
    var reason = ""
    var topicType = ""
    var showSimilar = false

    /**
     * Both lists start with a single "-1" entry, and that list is sent in the request exactly as
     * it stands.
     */
    var rightCount = arrayListOf("-1")
    var errorCount = arrayListOf("-1")
    var custom = ""

    var knowledge = ""

    var order = "1"

    var SIZE = 3
    /**
     * Width passed to getHtml when stem titles are rendered, converted from 640 dp by getDp.
     */
    var maxWidth = 640.getDp()

    val subjectNameRefresh = MutableLiveData<String>()

    val dateSelect = ArrayList<Content>()
    val masterySelect = ArrayList<Content>()
    val sourceSelect = ArrayList<Content>()

    val subjectSelect = ArrayList<Content>()

    init {
        // 全部 7天内 30天内 自定义

        dateSelect.add(Content("", des = "全部", isSelected = true))
        dateSelect.add(Content("1", des = "7天内", isSelected = false))
        dateSelect.add(Content("2", des = "30天内", isSelected = false))
        dateSelect.add(Content("3", des = "自定义", isSelected = false))


        // Only subjects whose count is above zero are offered as choices.
        userSubject?.run {
            if (!contents.isNullOrEmpty()) {
                contents.forEach {
                    if (it.count.toInt() > 0) {
                        subjectSelect.add(it)
                    }
                }
                // Indices are renumbered after filtering, so each index matches the item's
                // position in subjectSelect, and only position 0 is marked selected.
                subjectSelect.forEachIndexed { index, content ->
                    content.apply {
                        this.index = index
                        isSelected = (index == 0)
                    }
                }

                // If no subject has a positive count, subjectId stays empty and subjectNameRefresh
                // never emits.
                subjectSelect.getOrNull(0)?.run {
                    subjectId = id
                    subjectName = des
                    subjectNameRefresh.value = subjectName
                }
            }
        }

    }

    /**
     * Both lists are cleared first, so a repeat call after a subject change replaces the options
     * instead of appending to them. Each list then starts with an "all" entry that has an empty ID
     * and is selected.
     */
    fun getLabel() {
        sourceSelect.clear()
        masterySelect.clear()
        // listener1 flattens the childs of every content into source options keyed by childId.
        // listener2 turns the top-level contents into mastery options. The other listeners do
        // nothing.
        getLabelBySubject(subjectId, "", listener1 = {
            sourceSelect.add(Content("", des = "全部", isSelected = true))
            contents.forEach { content ->
                content.childs?.forEach { child ->
                    sourceSelect.add(Content(child.childId, des = child.des, isSelected = false))
                }
            }
        }, listener2 = {
            masterySelect.add(Content("", des = "全部", isSelected = true))
            contents.forEach { content ->
                masterySelect.add(Content(content.id, des = content.des, isSelected = false))
            }
        }, listener3 = {

        }, listener4 = {

        }, listener5 = {


        })
    }

    fun newPatQuestionHomeLike(
        page: Int = 1,
        size: Int = SIZE,
        success: (GetWrongProblemList?) -> Unit,
        error: (Error) -> Unit
    ) {
        // Loading is shown before the launch and hidden in the trailing block passed to get.
        showLoading()
        viewModelScope.launch {
            get(api = {

                api.newPatQuestionHomeLike(
                    com.jaltafen.paipai_wrong_book.request.GetWrongProblemList(
                        subjectId = subjectId,
                        startDate = startDate,
                        endDate = endDate,
                        mastery = mastery,
                        source = source,
                        errorReason = reason,
                        topicType = topicType,
                        rightCount = rightCount,
                        errorCount = errorCount,
                        custom = custom,
                        knowledge = knowledge,
                        order = order,
                        page = page
                    )
                )
            }, success = {

                it?.onEach { item ->
                    if (item.stemTitle.isNullOrEmpty()) {
                        // An item with no stem title is treated as image-only, so its picture
                        // takes the stem image path.
                        item.picture = item.stemImgPath + ""
                    }
                    item.stemTitle?.let { title ->
                        item.stemTitleShow = title.getHtml(maxWidth)
                    }
                    // When similar questions are hidden, secId is cleared on every returned item.
                    if (!showSimilar) {
                        item.secId = null
                    }
                }
                success(it)
            }, error = { error(it) }) {
                hideLoading()
            }
        }
    }


    /**
     * 生成试卷
     * 构造函数中初始化
     */
    var paperName = ""

    val createPaper = MutableLiveData<Boolean>()

    fun createPaper(name: String, problem: List<GetWrongProblemList.GetWrongProblemItem>) {
        showLoading()
        // The name is stored before the request starts, so it is already set by the time the
        // createPaper LiveData reports true.
        paperName = name
        viewModelScope.launch {
            update(api = {
                var stemIds = ""
                var qkeys = ""
                var secIds = ""
                problem.forEach { item ->
                    if (item.isSelected) {
                        // Items without a cacheSecId add only their stemId. Other items add their
                        // qkey and secId together, so the two lists stay aligned by position. A
                        // null value still adds a comma, which keeps those positions. Example: A
                        // (stemId 5) and B (cacheSecId set, qkey k, secId 9) give stemIds "5,",
                        // qkeys "k," and secIds "9,".
                        if (item.cacheSecId.isNullOrEmpty()) {
                            stemIds = stemIds.plus("${item.stemId ?: ""},")
                        } else {
                            qkeys = qkeys.plus("${item.qkey ?: ""},")
                            secIds = secIds.plus("${item.secId ?: ""},")
                        }
                    }
                }
                stemIds.run {
                    if (isNotEmpty()) {
                        // Drops the trailing comma, for example "5,7," becomes "5,7". An empty
                        // string is left as it is.
                        stemIds = substring(0, lastIndex)
                    }
                }
                qkeys.run {
                    if (isNotEmpty()) {
                        qkeys = substring(0, lastIndex)
                    }
                }
                secIds.run {
                    if (isNotEmpty()) {
                        secIds = substring(0, lastIndex)
                    }
                }
                api.createPaper(CreatePaper2(subjectId, name, stemIds, qkeys, secIds))
            }, success = {
                createPaper.value = true
            }) {
                hideLoading()
            }
        }
    }

    fun newPatQuestionGetLike(
        stemId: String,
        listener: (ArrayList<NewPatQuestionGetLikeBean>) -> Unit
    ) {
    }

}
