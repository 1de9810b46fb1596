package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Label
import com.jaltafen.paipai_wrong_book.mmkv.labelMore

/**
 * The "more" filters of the wrong-question list: error reason, question type and custom label.
 * Each list starts with "全部"; the picked labels are kept in labelMore, which the filter screen
 * shows.
 */
class MoreActivityModel(application: Application) : SourceModel(application) {
    var subjectId = ""
    var subjectName = ""

    val reason = ArrayList<Content>()
    val reasonSuccess = MutableLiveData<Boolean>()
    val topicType = ArrayList<Content>()
    val topicTypeSuccess = MutableLiveData<Boolean>()
    val custom = ArrayList<Content>()
    val customSuccess = MutableLiveData<Boolean>()

    /**
     * The picked ids of each group joined by commas; "" when "全部" is picked.
     */
    var reasonId = ""
    var topicTypeId = ""
    var customId = ""

    fun checkLabel() {
        showLoading()
        getLabelBySubject(subjectId, subjectName, {}, {}, {
            initContent(contents, reason)
            reasonSuccess.value = true
        }, {
            initContent(contents, custom)
            customSuccess.value = true
        }, {
            initContent(contents, topicType)
            topicTypeSuccess.value = true
            hideLoading()
        })
    }

    /**
     * "全部" first, then the group's labels; the labels kept in labelMore start picked.
     */
    private fun initContent(contents: List<Content>, out: ArrayList<Content>) {
        val picked = labelMore?.contents.orEmpty().map { it.id }
        out.clear()
        out.add(Content("", des = "全部"))
        contents.forEach {
            out.add(Content(it.id, des = it.des, isSelected = it.id in picked))
        }
        out[0].isSelected = out.none { it.isSelected }
    }

    val saveLabel = MutableLiveData<Boolean>()

    fun saveLabel() {
        val picked = ArrayList<Content>()
        reasonId = pickedIds(reason, picked)
        topicTypeId = pickedIds(topicType, picked)
        customId = pickedIds(custom, picked)
        labelMore = Label(picked)
        saveLabel.value = true
    }

    private fun pickedIds(contents: List<Content>, picked: ArrayList<Content>): String {
        val list = contents.drop(1).filter { it.isSelected }
        picked.addAll(list)
        return list.joinToString(",") { it.id }
    }
}
