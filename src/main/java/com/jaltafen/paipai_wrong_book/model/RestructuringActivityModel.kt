/*
 * Loads a paper's questions, inserts or removes similar questions beneath a chosen question, and
 * submits the selected questions as a new paper. getDetails rebuilds the shared problem list and
 * sets sum. getSimilarProblem then adds or removes entries in that same list, and createPaper
 * reads each entry's isSelected flag. The list is changed on an IO coroutine, and observers are
 * then signalled through problemSuccess on the main thread. title must be set before getDetails,
 * and subjectId before createPaper.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.WordApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.extension.getHtml
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.CreatePaper
import com.jaltafen.paipai_wrong_book.response.GetPaper
import com.welvalor.wrongbook.core.extension.chinese
import com.xulin.display.extension.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RestructuringActivityModel(application: Application) : CoreModel(application) {

    var count = 0

    /** 总共的个数*/
    var sum = 0

    /**
     * The API client is created on first use and then reused by all three requests.
     */
    val api by lazy {
        RetrofitClient.instance.create(WordApi::class.java)
    }

    /** 科目id*/
    var subjectId = ""

    /** 试卷id*/
    var title = ""

    /** 试卷名称*/
    var name = ""

    /** 试题*/
    val problem = arrayListOf<GetPaper.GetPaperItem>()

    /** 拆题成功*/
    val problemSuccess = MutableLiveData<Boolean>()

    /** 图片最大宽度*/
    var maxWidth = 628.dp

    /** 试卷名称*/
    var paperName = ""

    /** 组合新卷*/
    val createPaper = MutableLiveData<Boolean>()

    /** 根据试卷id获取试卷详情*/
    fun getDetails() {
        showLoading()
        viewModelScope.launch {
            get(api = {
                api.getPaperDetails(title)
            }, success = {
                launch(Dispatchers.IO) {
                    // The list is cleared and rebuilt so that calling getDetails again does not
                    // duplicate questions or keep similar questions inserted earlier.
                    problem.clear()
                    count = 0
                    it.forEach { item ->
                        if (item.stemTitle.isNullOrEmpty()) {
                            // A picture path is filled only when the question has no stem text.
                            item.picture = "${item.stemImgPath}"
                        }
                        item.stemTitle?.let { stemTitle ->
                            item.stemTitleShow = stemTitle.getHtml(maxWidth)
                        }
                        problem.add(item)
                    }
                    launch(Dispatchers.Main) {
                        // sum is set on the main thread after the list is fully built, so
                        // observers see a size that matches the list.
                        sum = problem.size
                        problemSuccess.value = true
                    }
                }
            }, complete = {
                hideLoading()
            })
        }
    }

    /** 请求类似题*/
    fun getSimilarProblem(content: GetPaper.GetPaperItem) {
        showLoading()
        viewModelScope.launch {
            // A missing secId becomes blank; the same value tags inserted items and is matched
            // when they are removed.
            val secId = content.secId ?: ""
            // similar decides the direction: true fetches and inserts similar questions, false
            // removes the ones inserted earlier.
            if (content.similar) {
                get(api = {
                    api.getSimilarProblem(secId = secId, subjectId = content.subjectId ?: "")
                }, success = {
                    launch(Dispatchers.IO) {
                        // Numbering starts at 1, so the third returned item gets a title built
                        // from 3.
                        var index = 0
                        val result = arrayListOf<GetPaper.GetPaperItem>()
                        it.forEach { item ->
                            index++
                            item.content?.apply {
                                item.stemTitleShow = this.getHtml(maxWidth)
                            }
                            item.cacheSecId = secId
                            item.similarTitle = "类似题${index.chinese}"
                            result.add(item)
                        }
                        // content.index must lie within 0..problem.size, otherwise addAll throws
                        // IndexOutOfBoundsException.
                        problem.addAll(content.index, result)
                        launch(Dispatchers.Main) {
                            problemSuccess.value = true
                        }
                    }
                }, complete = {
                    hideLoading()
                })
            } else {
                //处理关闭类似题
                val iterate = problem.iterator()
                // Removing through the iterator avoids ConcurrentModificationException. Every item
                // tagged with this secId is dropped.
                while (iterate.hasNext()) {
                    val item = iterate.next()
                    if (secId == item.cacheSecId) {
                        iterate.remove()
                    }
                }
                launch(Dispatchers.Main) {
                    problemSuccess.value = true
                    hideLoading()
                }
            }
        }
    }

    /** 根据选中的试题组合成新的试卷*/
    fun createPaper(name: String) {
        showLoading()
        // The name is stored before the request so it can be read when createPaper reports
        // success.
        this.paperName = name
        viewModelScope.launch {
            // Selected paper questions contribute stemId, and selected similar questions
            // contribute qkey and secId. Each value is joined with commas and the trailing comma
            // is cut off. For example, stemIds 5 and 9 give "5,9,", which becomes "5,9". If
            // nothing is selected, all three stay empty.
            update(api = {
                var stemId = ""
                var qkey = ""
                var secId = ""
                problem.forEach { item ->
                    if (item.isSelected) {
                        // An empty cacheSecId marks a question from the original paper rather than
                        // an inserted similar one.
                        if (item.cacheSecId.isNullOrEmpty()) {
                            stemId += "${item.stemId ?: ""},"
                        } else {
                            qkey += "${item.qkey ?: ""},"
                            secId += "${item.secId ?: ""},"
                        }
                    }
                }
                if (stemId.isNotEmpty()) stemId = stemId.substring(0, stemId.lastIndex)
                if (qkey.isNotEmpty()) qkey = qkey.substring(0, qkey.lastIndex)
                if (secId.isNotEmpty()) secId = secId.substring(0, secId.lastIndex)
                api.createPaper(CreatePaper(subjectId, name, stemId, qkey, secId))
            }, success = {
                createPaper.value = true
            }, complete = {
                hideLoading()
            })
        }
    }

}
