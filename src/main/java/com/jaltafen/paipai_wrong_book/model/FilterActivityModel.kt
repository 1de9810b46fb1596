/*
 * Holds the state of a filter screen: one list of Content options per filter, the ids chosen so
 * far, and a MutableLiveData flag per list that is set to true once that list has been rebuilt.
 * checkLabel rebuilds most lists inside a viewModelScope coroutine and then sets their flags
 * together on the main thread. refreshMore rebuilds only the "more" list. getSource fills source
 * and mastery from label data requested with subjectId. The lists are cleared and refilled in
 * place, so observers should read them only after the matching flag fires.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.labelMore
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FilterActivityModel(application: Application) : SourceModel(application) {
    /**
     * getSource sends this id with its label request, so set it before calling getSource.
     */
    var subjectId = ""//年级组、学科
    var subjectName = ""

    var gradeId = ""
    val grade = ArrayList<Content>()
    val gradeSuccess = MutableLiveData<Boolean>()

    var sourceId = ""
    val source = ArrayList<Content>()
    val sourceSuccess = MutableLiveData<Boolean>()

    var masteryId = ""
    val mastery = ArrayList<Content>()
    val masterySuccess = MutableLiveData<Boolean>()

    var knowledgeId = ""
    val knowledge = ArrayList<Content>()
    val knowledgeSuccess = MutableLiveData<Boolean>()

    var dateId = ""
    var startDate = ""
    var endDate = ""
    val date = ArrayList<Content>()
    val dateSuccess = MutableLiveData<Boolean>()

    var orderId = ""
    val order = ArrayList<Content>()
    val orderSuccess = MutableLiveData<Boolean>()

    var reason = ""

    var topicType = ""
    var custom = ""

    /**
     * The ids chosen in the right-count list; initRightCount marks the matching options, and an
     * empty list falls back to "全部".
     */
    var rightCountSelected = ArrayList<String>()
    val rightCount = ArrayList<Content>()
    val rightCountSuccess = MutableLiveData<Boolean>()

    var errorCountSelected = ArrayList<String>()
    val errorCount = ArrayList<Content>()
    val errorCountSuccess = MutableLiveData<Boolean>()

    //更多
    val more = ArrayList<Content>()
    val moreSuccess = MutableLiveData<Boolean>()//更多
    /**
     * Flags are set only after every list is built, so observers never see a half-filled list;
     * loading is hidden last.
     */
    fun checkLabel() {
        showLoading()
        viewModelScope.launch {
            //年级
            grade.clear()
            // Grade holds at most one option, the stored grade, already selected; with no stored
            // grade it stays empty.
            userGradeSelected?.let {
                grade.add(Content(it.id, des = it.des, isSelected = true))
            }
            //时间
            date.clear()
            // Date options always reset to "全部", so a previous dateId is not reflected here.
            date.add(Content("", des = "全部", isSelected = true))
            date.add(Content("1", des = "7天内", isSelected = false))
            date.add(Content("2", des = "30天内", isSelected = false))
            date.add(Content("3", des = "自定义", isSelected = false))
            //排序
            order.clear()
            order.add(Content("1", des = "导入时间由近及远", isSelected = false).apply {
                // An order option is selected only when its id equals orderId, so orderId "0"
                // selects the second option and "" selects neither.
                isSelected = id == orderId
            })
            order.add(Content("0", des = "导入时间由远及近", isSelected = false).apply {
                isSelected = id == orderId
            })
            //已选知识点
            knowledge.clear()
            knowledge.add(Content("", des = "添加", isSelected = false))
            initRightCount()
            initErrorCount()
            //更多
            initMore()
            launch(Dispatchers.Main) {
                dateSuccess.value = true
                orderSuccess.value = true
                knowledgeSuccess.value = true
                rightCountSuccess.value = true
                errorCountSuccess.value = true
                moreSuccess.value = true
                hideLoading()
            }
        }
    }

    fun refreshMore() {
        // The list is built on the IO dispatcher, while the LiveData value is set from a Main
        // child coroutine.
        viewModelScope.launch(Dispatchers.IO) {

            initMore()
            launch(Dispatchers.Main) {
                moreSuccess.value = true
            }
        }
    }

    private fun initRightCount() {
        rightCount.clear()
        rightCount.add(Content("-1", des = "全部"))
        // Options get ids "-1", "0" to "5" and "6", nine in all, where "6" means more than five
        // times.
        for (x in 0..5) {
            rightCount.add(Content(x.toString(), des = "${x}次"))
        }
        rightCount.add(Content("6", des = "大于5次"))
        // For example, a selection of "0" and "6" marks "0次" and "大于5次" and leaves "全部"
        // unselected.
        if (!rightCountSelected.isNullOrEmpty()) {
            rightCount.forEach {
                for (selectId in rightCountSelected) {
                    if (selectId == it.id) {
                        it.isSelected = true
                        break
                    }
                }
            }
        } else {
            // Index 0 is always "全部" because it is added first.
            rightCount[0].isSelected = true
        }
    }

    private fun initErrorCount() {
        errorCount.clear()
        errorCount.add(Content("-1", des = "全部"))
        for (x in 0..5) {
            errorCount.add(Content(x.toString(), des = "${x}次"))
        }
        errorCount.add(Content("6", des = "大于5次"))
        // Same matching as the right-count list, driven by errorCountSelected.
        if (!errorCountSelected.isNullOrEmpty()) {
            errorCount.forEach {
                for (selectId in errorCountSelected) {
                    if (selectId == it.id) {
                        it.isSelected = true
                        break
                    }
                }
            }
        } else {
            errorCount[0].isSelected = true
        }
    }

    private fun initMore() {
        more.clear()
        // "全部" starts selected and is turned off as soon as any stored option is selected.
        var isSelected = true
        labelMore?.contents?.let {
            for (content in it) {
                more.add(content)
                if (content.isSelected) isSelected = false
            }

        }
        // It is inserted at index 0 after the loop so its flag reflects the stored options; two
        // stored options with one selected give 全部 (off), both options, then 更多.
        more.add(0, Content("", des = "全部", isSelected = isSelected))
        more.add(Content("", des = "更多", isSelected = false))
    }


    fun getSource() {
        // Both lists are cleared before the request so repeated calls do not pile up entries.
        source.clear()
        mastery.clear()
        getLabelBySubject(subjectId, "", {
            //来源
            source.add(Content("", des = "全部", isSelected = true))
            // Source flattens the children of every group into one list keyed by childId, while
            // mastery below uses the top-level ids.
            contents.forEach { s ->
                s.childs?.forEach { c ->
                    source.add(Content(c.childId, des = c.des, isSelected = false))
                }
            }
            sourceSuccess.value = true
        }, {
            //掌握程度
            mastery.add(Content("", des = "全部", isSelected = true))
            contents.forEach { c ->
                mastery.add(Content(c.id, des = c.des, isSelected = false))
            }
            masterySuccess.value = true
        }, {
        }, {
        }, {
        })
    }
}
