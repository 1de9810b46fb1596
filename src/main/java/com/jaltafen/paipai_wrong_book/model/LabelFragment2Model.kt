/*
 * Builds the selectable label lists for a problem's subject, source, mastery, knowledge, reason,
 * topic type and custom categories, and keeps the chosen id of each. checkLabel fills the subject
 * and knowledge lists at once, then hands five callbacks to getLabelBySubject for the rest. The
 * fifth callback posts true to every success LiveData so the screen can redraw. The initContent
 * variants copy entries into these lists, mark the one matching the current id and append a button
 * entry with an empty id. addReasonLabel and addCustomLabel insert newly created labels in front
 * of that button, and updateProblem submits the edited problem.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Label
import com.jaltafen.paipai_wrong_book.mmkv.getLabelSource
import com.jaltafen.paipai_wrong_book.mmkv.getUserSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.SourceLabel
import com.jaltafen.paipai_wrong_book.request.UpdateProblem
import kotlinx.coroutines.launch

class LabelFragment2Model(application: Application) : SourceModel(application) {
    /**
     * Created on first access, so no service is built until a request runs.
     */
    val api by lazy {
        RetrofitClient.getInstance().create(CoreApi::class.java)
    }
    var subjectName = ""
    var subjectId = ""
    /**
     * Each list is cleared and refilled in place, never reassigned. Its paired LiveData only
     * signals a change, and the id var beside it is what the next rebuild marks as selected.
     */
    val subject = arrayListOf<Content>()
    val subjectSuccess = MutableLiveData<Boolean>()
    var sourceId = ""
    val source = arrayListOf<Content>()
    val sourceSuccess = MutableLiveData<Boolean>()
    var masteryId = ""
    val mastery = arrayListOf<Content>()
    val masterySuccess = MutableLiveData<Boolean>()
    var knowledgeId = ""
    var knowledgeName = ""
    val knowledge = arrayListOf<Content>()
    val knowledgeSuccess = MutableLiveData<Boolean>()
    var reasonId = ""
    val reason = arrayListOf<Content>()
    val reasonSuccess = MutableLiveData<Boolean>()
    var topicTypeId = ""
    val topicType = arrayListOf<Content>()
    val topicTypeSuccess = MutableLiveData<Boolean>()
    var customId = ""
    val custom = arrayListOf<Content>()
    val customSuccess = MutableLiveData<Boolean>()
    val classLabel = MutableLiveData<Boolean>()
    val updateProblem = MutableLiveData<Boolean>()
    private fun init() {
        // Only with a stored user subject; otherwise the subject list stays empty and class labels
        // are not requested.
        getUserSubject()?.let {
            // If subjectId matches no flagged subject, the first listed subject is selected and
            // written back to subjectId and subjectName.
            initContent3(subjectId, it.contents, subject, "更多") {
                this@LabelFragment2Model.subjectId = id
                this@LabelFragment2Model.subjectName = des
            }
            getClassLabel_2()
        }
        // Knowledge is not loaded here: at most one entry, built from knowledgeId and
        // knowledgeName, precedes the add button, and an empty name leaves only the button.
        val knowledge1 = Label(arrayListOf())
        if (knowledgeName.isNotEmpty()) {
            knowledge1.contents.let {
                // The entry is added only when contents is an ArrayList.
                if (it is ArrayList<Content>)
                    it.add(Content(knowledgeId, des = knowledgeName, isUpdate = false, isSelected = false))
            }
        }
        initContent(knowledgeId, knowledge1.contents, knowledge, "添加")
    }

    /**
     * Set the id fields before calling, since init and the callbacks mark entries by them. init
     * runs first so subjectId and subjectName are resolved before they are passed to
     * getLabelBySubject.
     */
    fun checkLabel() {
        showLoading()
        init()
        viewModelScope.launch {
            getLabelBySubject(
                subjectId,
                subjectName,
                {
                    // Source entries come from the locally stored label source, limited to 2 plus
                    // the button, and a fallback selection is written into sourceId.
                    getLabelSource()?.let {
                        initContent2(
                            sourceId,
                            it.contents,
                            source,
                            "更多",
                            2
                        ) {
                            sourceId = id
                        }
                    }
                },
                {
                    // Mastery shows up to 4 entries with no button and falls back to its first
                    // entry.
                    initContent2(masteryId, contents, mastery, "", 4) {
                        masteryId = id
                    }
                },
                {
                    // The receiver's id and name are kept as parent id and alias for
                    // addReasonLabel. Passing contents.size keeps every entry, so the selected one
                    // stays in its own position.
                    reasonParentId = id
                    reasonContentAlias = name
                    initContent(reasonId, contents, reason, "添加", contents.size)
                },
                {
                    customParentId = id
                    customContentAlias = name
                    initContent(customId, contents, custom, "添加", contents.size)
                },
                {
                    // Topic types are rebuilt before every flag is posted, so observers see all
                    // lists filled.
                    initContent(topicTypeId, contents, topicType, "", contents.size)
                    subjectSuccess.value = true
                    sourceSuccess.value = true
                    masterySuccess.value = true
                    knowledgeSuccess.value = true
                    reasonSuccess.value = true
                    topicTypeSuccess.value = true
                    customSuccess.value = true
                }
            )
        }
    }

    /**
     * Copies the first size entries, flagging the one whose id equals id, and leaves nothing
     * selected when none matches. An empty contents gives only the button entry, if any.
     */
    fun initContent(
        id: String,
        contents: List<Content>,
        dstContents: ArrayList<Content>,
        button: String = "",
        size: Int = 3
    ) {
        dstContents.clear()
        var isfirst = true
        contents.forEachIndexed { index, it ->
            val isSelected = (it.id == id)
            if (index < size) {
                if (isfirst && isSelected) {
                    isfirst = false
                }
                dstContents.add(Content(it.id, des = it.des, isUpdate = it.isUpdate, isSelected = isSelected))
            }
            // A first match beyond the copied range overwrites slot 0. For example, size 3, ids
            // a,b,c,d and id d give d,b,c.
            if (isfirst && isSelected) {
                dstContents[0] = Content(it.id, des = it.des, isUpdate = it.isUpdate, isSelected = isSelected)
                isfirst = false
            }
        }
        // The button entry has an empty id, so it can never match a stored id.
        if (button.isNotEmpty()) {
            dstContents.add(Content("", des = button, isUpdate = false, isSelected = false))
        }
    }

    /**
     * Same copying as initContent, plus the fallback below.
     */
    fun initContent2(
        id: String,
        contents: List<Content>,
        dstContents: ArrayList<Content>,
        button: String = "",
        size: Int = 3,
        getData: Content.() -> Unit
    ) {
        dstContents.clear()
        var isfirst = true
        contents.forEachIndexed { index, it ->
            val isSelected = (it.id == id)
            if (index < size) {
                if (isfirst && isSelected) {
                    isfirst = false
                }
                dstContents.add(Content(it.id, des = it.des, isUpdate = it.isUpdate, isSelected = isSelected))
            }
            if (isfirst && isSelected) {
                dstContents[0] = Content(it.id, des = it.des, isUpdate = it.isUpdate, isSelected = isSelected)
                isfirst = false
            }
        }
        // If no entry matched `id`, the first entry is marked selected and passed to `getData`, so
        // the caller's id falls back to it. With empty `contents` nothing is selected.
        if (isfirst) {
            dstContents.getOrNull(0)?.let {
                it.isSelected = true
                getData.invoke(it)
            }
        }
        if (button.isNotEmpty()) {
            dstContents.add(Content("", des = button, isUpdate = false, isSelected = false))
        }
    }

    // Only contents already marked as selected are listed
    private fun initContent3(
        id: String,
        contents: List<Content>,
        dstContents: ArrayList<Content>,
        button: String = "",
        size: Int = 3,
        getData: Content.() -> Unit
    ) {
        dstContents.clear()
        var isfirst = true
        contents.forEachIndexed { index, it ->
            val isSelected = (it.id == id)
            // The cap counts listed entries, not indexes, so unflagged entries use no slots. With
            // size 3 and only the 5th and 7th entries flagged, both are listed.
            if (dstContents.size < size) {
                if (isfirst && isSelected && it.isSelected) {
                    isfirst = false
                }
                if (it.isSelected) {
                    dstContents.add(Content(it.id, des = it.des, isUpdate = it.isUpdate, isSelected = isSelected))
                }
            }
            // Only flagged entries can replace slot 0, so a matching id on an unflagged entry is
            // treated as no match.
            if (isfirst && isSelected && it.isSelected) {
                dstContents[0] = Content(it.id, des = it.des, isUpdate = it.isUpdate, isSelected = isSelected)
                isfirst = false
            }
        }
        // With no match, the first listed entry becomes the default and `getData` writes it back
        // as the current subject. With no listed entry nothing is selected.
        if (isfirst) {
            dstContents.getOrNull(0)?.let {
                it.isSelected = true
                getData.invoke(it)
            }
        }
        if (button.isNotEmpty()) {
            dstContents.add(Content("", des = button, isUpdate = false, isSelected = false))
        }
    }

    /**
     * On success, classLabel receives true; the response body is not used here.
     */
    private fun getClassLabel_2() {
        viewModelScope.launch {
            get(
                {
                    api.getClassLabel()
                },
                {
                    classLabel.value = true
                }
            )
        }
    }

    /**
     * Posts true to updateProblem on success. It does not call showLoading itself, but the
     * complete callback hides the loading indicator.
     */
    fun updateProblem(request: UpdateProblem) {
        viewModelScope.launch {
            update(
                {
                    api.updateProblem(request)
                },
                {
                    updateProblem.value = true
                },
                complete = {
                    hideLoading()
                }
            )
        }
    }

    /**
     * Filled by checkLabel's reason and custom callbacks. Both add methods send these values, so
     * they stay empty if those callbacks have not run.
     */
    var reasonParentId = ""
    var reasonContentAlias = ""
    var customParentId = ""
    var customContentAlias = ""

    /**
     * Sends a new label under the current subject and reason parent, with a null first field.
     */
    fun addReasonLabel(text: String) {
        showLoading()
        viewModelScope.launch {
            get(
                {
                    api.addSourceLabel(
                        SourceLabel(
                            null,
                            subjectId,
                            text,
                            reasonParentId,
                            reasonContentAlias
                        )
                    )
                },
                {
                    // The trailing button entry is removed, the new label is put first and the
                    // button is re-added, keeping the button last.
                    reason.removeLast()
                    reason.add(0, Content(it.id ?: "", des = it.content ?: "", isUpdate = true, isSelected = false))
                    reason.add(Content("", des = "添加", isUpdate = false, isSelected = false))
                    reasonSuccess.value = true
                    hideLoading()
                },
                {
                    // On failure, the error message is shown and loading is hidden, and the reason
                    // list is left unchanged.
                    ToasterUtils.warning(it.message)
                    hideLoading()
                }
            )
        }
    }

    /**
     * Mirrors addReasonLabel, using the custom parent id and alias and updating the custom list.
     */
    fun addCustomLabel(text: String) {
        showLoading()
        viewModelScope.launch {
            get(
                {
                    api.addSourceLabel(
                        SourceLabel(
                            null,
                            subjectId,
                            text,
                            customParentId,
                            customContentAlias
                        )
                    )
                },
                {
                    custom.removeLast()
                    custom.add(0, Content(it.id ?: "", des = it.content ?: "", isUpdate = true, isSelected = false))
                    custom.add(Content("", des = "添加", isUpdate = false, isSelected = false))
                    customSuccess.value = true
                    hideLoading()
                },
                {
                    ToasterUtils.warning(it.message)
                    hideLoading()
                }
            )
        }
    }
}
