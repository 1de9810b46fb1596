/*
 * Builds the label choices for one wrong-book question (subject, source, mastery, knowledge point,
 * reason, topic type and custom) and reduces each list to the entry that should be shown as
 * chosen. checkLabel is the entry point: it first runs init, which settles the subject from the
 * user's subject setting and the knowledge point from the stored name. It then asks
 * getLabelBySubject for the subject's labels and fills each remaining list inside one of its
 * callbacks. The initContent variants do the shared work of copying entries and marking the one
 * whose id matches the current selection. Views observe the *Success LiveData flags, which are all
 * posted together from the last callback.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Label
import com.jaltafen.paipai_wrong_book.mmkv.getLabelSource
import com.jaltafen.paipai_wrong_book.mmkv.getUserSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get

import kotlinx.coroutines.launch

class LabelFragmentModel(application: Application) : SourceModel(application) {

    /**
     * Created on first use from the shared Retrofit instance and reused for every class-label
     * request.
     */
    private val api by lazy { RetrofitClient.getInstance().create(CoreApi::class.java) }


    //科目
    var subjectId = ""
    var subjectName = ""
    /**
     * Rebuilt by init and then trimmed to the selected entries, so after checkLabel it normally
     * holds the single chosen subject.
     */
    val subject = arrayListOf<Content>()
    val subjectSuccess = MutableLiveData<Boolean>()

    //题目来源类型
    var sourceId = ""
    val source = arrayListOf<Content>()
    val sourceSuccess = MutableLiveData<Boolean>()

    //掌握程度
    var masteryId = ""
    val mastery = arrayListOf<Content>()
    val masterySuccess = MutableLiveData<Boolean>()

    //知识点
    var knowledgeId = ""
    var knowledgeName = ""
    val knowledge = arrayListOf<Content>()
    val knowledgeSuccess = MutableLiveData<Boolean>()

    //原因
    var reasonId = ""
    val reason = arrayListOf<Content>()
    val reasonSuccess = MutableLiveData<Boolean>()

    //题型
    var topicTypeId = ""
    val topicType = arrayListOf<Content>()
    val topicTypeSuccess = MutableLiveData<Boolean>()

    //自定义
    var customId = ""
    val custom = arrayListOf<Content>()
    val customSuccess = MutableLiveData<Boolean>()
    /**
     * Set to true only from the success callback of the class-label request; the response body
     * itself is discarded.
     */
    val classLabel = MutableLiveData<Boolean>()


    /**
     * When getUserSubject() returns null, the subject list and subjectId are left untouched and
     * the class label is not requested.
     */
    private fun init() {
        getUserSubject()?.let { userSubject ->

            initContent3(subjectId, userSubject.contents, subject, "") {
                subjectId = it.id
                subjectName = it.des
            }

            // Only the chosen subject stays, since initContent3 marked every other copied entry
            // unselected.
            subject.run {
                val iterator = this.iterator()
                while (iterator.hasNext()) {
                    if (!iterator.next().isSelected) iterator.remove()
                }
            }

            getClassLabel_2()
        }

        // The knowledge list is built from the stored knowledgeId and knowledgeName alone, with no
        // request. An empty knowledgeName leaves it empty.
        val label = Label(arrayListOf())

        if (knowledgeName.isNotEmpty()) (label.contents as? ArrayList<Content>)?.add(
            Content(
                knowledgeId, des = knowledgeName, isUpdate = false, isSelected = false
            )
        )

        // The single entry carries knowledgeId as its id, so initContent marks it selected
        // whenever it exists.
        initContent(knowledgeId, label.contents, knowledge)
    }

    /**
     * showLoading and the request run on every call, and each list is cleared and rebuilt, so
     * calling this again replaces earlier results rather than adding to them.
     */
    fun checkLabel() {

        showLoading()

        // init must run first because initContent3 may replace subjectId and subjectName with the
        // first selected subject, and those values are what getLabelBySubject is called with.
        init()

        viewModelScope.launch {

            // The last four callbacks read contents from their receiver. The first ignores it and
            // takes the source list from getLabelSource() instead.
            getLabelBySubject(subjectId, subjectName, {

                getLabelSource()?.let { source ->

                    initContent2(
                        this@LabelFragmentModel.sourceId, source.contents, this@LabelFragmentModel.source
                    ) { this@LabelFragmentModel.sourceId = it.id }

                    this@LabelFragmentModel.source.run {
                        val iterator = this.iterator()
                        while (iterator.hasNext()) {
                            if (!iterator.next().isSelected) iterator.remove()
                        }
                    }
                }

            }, {

                // initContent2 falls back to the first of up to four mastery levels when masteryId
                // is unknown, so mastery is never left empty unless contents is.
                initContent2(
                    masteryId, contents, mastery, count = 4
                ) { masteryId = it.id }

                mastery.run {
                    val iterator = this.iterator()
                    while (iterator.hasNext()) {
                        if (!iterator.next().isSelected) iterator.remove()
                    }
                }

            }, {

                // With count equal to the full size, every entry is copied and nothing is swapped
                // into slot 0. Because initContent has no fallback, an unknown reasonId leaves
                // reason empty after filtering.
                initContent(reasonId, contents, reason, count = contents.size)

                reason.run {
                    val iterator = this.iterator()
                    while (iterator.hasNext()) {
                        if (!iterator.next().isSelected) iterator.remove()
                    }
                }

            }, {

                initContent(customId, contents, custom, count = contents.size)

                custom.run {
                    val iterator = this.iterator()
                    while (iterator.hasNext()) {
                        if (!iterator.next().isSelected) iterator.remove()
                    }
                }

            }, {

                initContent(topicTypeId, contents, topicType, count = contents.size)

                topicType.run {
                    val iterator = this.iterator()
                    while (iterator.hasNext()) {
                        if (!iterator.next().isSelected) iterator.remove()
                    }
                }

                // Every flag, including subject and knowledge built earlier in init, is posted
                // only from this topic-type callback, so observers see nothing if it never runs.
                subjectSuccess.value = true
                this@LabelFragmentModel.sourceSuccess.value = true
                masterySuccess.value = true
                knowledgeSuccess.value = true
                reasonSuccess.value = true
                topicTypeSuccess.value = true
                customSuccess.value = true
            })
        }
    }


    /**
     * append button and replace focus if not set
     *
     * @param id     当前焦点
     * @param input  原始数据
     * @param out    更新数据
     * @param button 按钮文本
     * @param count  限制数量
     */
    private fun initContent(
        id: String,
        input: List<Content>,
        out: ArrayList<Content>,
        button: String = "",
        count: Int = 3
    ) {

        // Entries are copied into new Content objects, so changing isSelected on out never touches
        // input.
        out.clear()

        var setFocusLocked = true//占用焦点

        input.forEachIndexed { index, data ->

            val isFocus = data.id == id

            // Only the first count entries are copied. Finding the focused entry inside this
            // window releases the lock, so a later entry with the same id cannot overwrite slot 0.
            if (index < count) {
                if (setFocusLocked && isFocus) setFocusLocked = false
                out.add(
                    Content(
                        id = data.id, des = data.des, isUpdate = data.isUpdate, isSelected = isFocus
                    )
                )
            }

            // A focused entry beyond the window replaces slot 0. Example: ids a,b,c,d,e with id e
            // and count 3 give a,b,c unselected, then e overwrites a, leaving e(selected),b,c.
            if (setFocusLocked && isFocus) {
                setFocusLocked = false
                out[0] = Content(
                    id = data.id, des = data.des, isUpdate = data.isUpdate, isSelected = isFocus
                )
            }
        }

        if (button.isNotEmpty()) {
            out.add(
                Content(id = "", des = button, isUpdate = false, isSelected = false)
            )
        }
    }

    /**
     * Same as initContent, but if id is not found the first entry is selected and reported through
     * replace. Later filtering therefore keeps one entry unless input is empty.
     */
    private fun initContent2(
        id: String,
        input: List<Content>,
        out: ArrayList<Content>,
        button: String = "",
        count: Int = 3,
        replace: (Content) -> Unit
    ) {

        out.clear()

        var setFocusLocked = true//占用焦点

        input.forEachIndexed { index, data ->

            val isFocus = data.id == id

            if (index < count) {
                if (setFocusLocked && isFocus) setFocusLocked = false
                out.add(
                    Content(
                        id = data.id, des = data.des, isUpdate = data.isUpdate, isSelected = isFocus
                    )
                )
            }

            if (setFocusLocked && isFocus) {
                setFocusLocked = false
                out[0] = Content(
                    id = data.id, des = data.des, isUpdate = data.isUpdate, isSelected = isFocus
                )
            }

        }

        // The fallback marks the copy held in out, not the element of input.
        if (setFocusLocked) {
            out.getOrNull(0)?.let {
                it.isSelected = true
                replace(it)
            }
        }

        if (button.isNotEmpty()) {
            out.add(
                Content(id = "", des = button, isUpdate = false, isSelected = false)
            )
        }
    }


    /**
     * Like initContent2, but input entries whose isSelected is false are skipped entirely. The
     * window is counted in kept entries rather than input positions. Example:
     * a(unselected),b,c,d,e with id e and count 3 give b,c,d, then e replaces b. The focused id
     * counts only if that entry is itself selected in input.
     */
    private fun initContent3(
        id: String,
        input: List<Content>,
        out: ArrayList<Content>,
        button: String = "",
        count: Int = 3,
        replace: (Content) -> Unit
    ) {

        out.clear()

        var setFocusLocked = true//占用焦点

        input.forEach { data ->

            val isFocus = data.id == id

            // Comparing out.size rather than the index lets skipped unselected entries not use up
            // the count.
            if (out.size < count) {

                if (setFocusLocked && isFocus && data.isSelected) setFocusLocked = false

                if (data.isSelected) out.add(
                    Content(
                        id = data.id, des = data.des, isUpdate = data.isUpdate, isSelected = isFocus
                    )
                )
            }

            if (setFocusLocked && isFocus && data.isSelected) {
                setFocusLocked = false
                out[0] = Content(
                    id = data.id, des = data.des, isUpdate = data.isUpdate, isSelected = isFocus
                )
            }

        }

        if (setFocusLocked) {
            out.getOrNull(0)?.let {
                it.isSelected = true
                replace(it)
            }
        }

        if (button.isNotEmpty()) {
            out.add(
                Content(id = "", des = button, isUpdate = false, isSelected = false)
            )
        }
    }


    /**
     * 查询班级标签
     */
    private fun getClassLabel_2() {
        // Runs in viewModelScope, so the request is cancelled along with the ViewModel and
        // classLabel is never set after that.
        viewModelScope.launch {
            get(
                api = { api.getClassLabel() }, success = { _ ->
                    classLabel.value = true
                })
        }
    }

}
