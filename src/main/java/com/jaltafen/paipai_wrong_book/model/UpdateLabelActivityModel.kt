/*
 * Holds the grade, subject, source and mastery label choices and the problem ids, and sends the
 * chosen label ids to the server through HomeApi. init builds the grade and subject lists from
 * stored user data. checkLabel refills source and mastery for the current subject.
 * updateProblemLabel posts the selected ids together with problemIds. checkLabel reads subjectId
 * and subjectName, which init fills when it falls back to a default subject, so init normally runs
 * first. Each list is rebuilt in place, and results reach observers through the Boolean LiveData
 * fields.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.HomeApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.labelSource
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.UpdateProblemLabel
import kotlinx.coroutines.launch

class UpdateLabelActivityModel(application: Application) : SourceModel(application) {
    // 初始化api
    private val api: HomeApi by lazy { RetrofitClient.instance.create(HomeApi::class.java) }
    //问题id
    var problemIds = ArrayList<String>()

    //年级
    var gradeId = ""
    val grade = ArrayList<Content>()
    val gradeSuccess = MutableLiveData<Boolean>()

    //学科
    var subjectName = ""
    /**
     * Written by init's replace callback when initContent3 falls back to the first subject.
     * checkLabel and updateProblemLabel then send it on.
     */
    var subjectId = ""
    val subject = ArrayList<Content>()
    val subjectSuccess = MutableLiveData<Boolean>()

    //来源
    var sourceId = ""
    val source = ArrayList<Content>()
    val sourceSuccess = MutableLiveData<Boolean>()

    //掌握程度
    var masteryId = ""
    val mastery = ArrayList<Content>()
    val masterySuccess = MutableLiveData<Boolean>()

    //修改标签结果
    val updateProblemLabel = MutableLiveData<Boolean>()
    /**
     * Rebuilds grade. When a stored grade exists it comes first, already selected, and its id is
     * copied into gradeId. The list always ends with a '切换' entry whose id is empty.
     */
    fun init() {
        grade.clear()
        userGradeSelected?.let {
            gradeId = it.id
            grade.add(
                Content(
                    id = it.id,
                    des = it.des,
                    isUpdate = false,
                    isSelected = true,
                )
            )
        }
        grade.add(
            Content(
                id = "",
                des = "切换",
                isUpdate = false,
                isSelected = false,
            )
        )
        // Shows up to three flagged subjects plus a '更多' entry. If subjectId matches none of them,
        // the first shown subject is selected and its id and des are written to subjectId and
        // subjectName. subject is left untouched when userSubject is null.
        userSubject?.let {
            initContent3(
                subjectId, it.contents, subject, "更多"
            ) {
                this@UpdateLabelActivityModel.subjectId = id
                this@UpdateLabelActivityModel.subjectName = des
            }
        }
    }

    /**
     * The first block rebuilds source and adds a trailing '更多' entry; the second rebuilds mastery.
     * Both clear every item's isSelected, so no choice starts preselected. The last block raises
     * all three success flags and calls hideLoading to pair with the showLoading above.
     */
    fun checkLabel() {
        showLoading()
        viewModelScope.launch {
            getLabelBySubject(subjectId, subjectName, {
                source.clear()
                labelSource?.contents?.forEach {
                    if (it.isSelected) {
                        it.isSelected = false
                    }
                    source.add(it)
                }
                source.add(
                    Content(
                        id = "",
                        des = "更多",
                        isUpdate = false,
                        isSelected = false,
                    )
                )
            }, {
                mastery.clear()
                contents.forEach {
                    if (it.isSelected) {
                        it.isSelected = false
                    }
                    mastery.add(it)
                }
            }, {}, {}) {
                subjectSuccess.value = true
                sourceSuccess.value = true
                masterySuccess.value = true
                hideLoading()
            }
        }
    }

    /**
     * Sends the sourceId, gradeId, masteryId, problemIds and subjectId held at call time. The
     * success block sets updateProblemLabel to true, and the last block calls hideLoading.
     */
    fun updateProblemLabel() {
        showLoading()
        viewModelScope.launch {
            update({
                api.updateProblemLabel(
                    UpdateProblemLabel(
                        sourceId, gradeId, masteryId, problemIds, subjectId
                    )
                )
            }, {
                updateProblemLabel.value = true
            }) { hideLoading() }
        }
    }

    // Copies the shown items (at most count) into out, keeps the item matching id selected
    // (moving it to the front if it lies beyond count), otherwise selects the first one and
    // reports it through replace; a non-empty button text is appended as an extra item.
    private fun initContent3(
        id: String,
        input: List<Content>,
        out: ArrayList<Content>,
        button: String = "",
        count: Int = 3,
        replace: Content.() -> Unit
    ) {
        out.clear()
        var noneSelected = true
        input.forEach { content ->
            val selected = content.id == id
            // Only input items flagged isSelected are copied, and only while out holds fewer than
            // count. On each copy, isSelected instead records whether it matches id.
            if (out.size < count) {
                if (noneSelected && selected && content.isSelected) {
                    noneSelected = false
                }
                if (content.isSelected) {
                    out.add(
                        Content(
                            id = content.id,
                            des = content.des,
                            isUpdate = content.isUpdate,
                            isSelected = selected,
                        )
                    )
                }
            }
            // noneSelected is still true here only when the match comes after out is already full.
            // Example: id "b", flagged input a, c, d, b and count 3 give [a, c, d]; b then
            // overwrites slot 0, giving [b, c, d], so a is dropped.
            if (noneSelected && selected && content.isSelected) {
                out[0] = Content(
                    id = content.id,
                    des = content.des,
                    isUpdate = content.isUpdate,
                    isSelected = selected,
                )
                noneSelected = false
            }
        }
        // This happens when nothing matched, for example an id no item carries. The first copy is
        // then selected, and replace lets the caller adopt it.
        if (noneSelected) {
            // With no flagged input item there is no entry to select and replace is not called.
            out.getOrNull(0)?.apply {
                isSelected = true
                replace()
            }
        }
        // The button entry gets an empty id and starts unselected.
        if (button.isNotEmpty()) {
            out.add(
                Content(
                    id = "",
                    des = button,
                    isUpdate = false,
                    isSelected = false,
                )
            )
        }
    }
}
