/*
 * Holds the editing state of one Problem2 record and its label lists, and drives the network calls
 * that label, upload and save it. Each label list is filled into its own ArrayList by initContent,
 * initContent2 or initContent3, and a paired MutableLiveData flag is set to true once initLabel's
 * last callback runs, so observers should read the lists after the flags fire. Saving is a chain:
 * uploadBinaryAnswer falls through to uploadBinaryRemark when the answer has no binary path, which
 * falls through to addProblem when the remark has none. Rotation changes a per-image degree on the
 * current problem content and passes it to rotateImage on the IO dispatcher.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.os.Build
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.LabelConfig
import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.mmkv.labelSource
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.response.ClassLabel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every request here runs inside viewModelScope through the imported get helper, given a request
 * lambda and a success lambda, plus an error lambda for the two label additions.
 */
class TitleDetailActivityModel(application: Application) : SourceModel(application) {

    var problems = ArrayList<Problem2>()
    var problem = Problem2()
    var problemIndex = 0
    /**
     * Built on first access from the shared RetrofitClient instance, then reused for the life of
     * the model.
     */
    val api: CoreApi by lazy { RetrofitClient.instance.create(CoreApi::class.java) }
    /**
     * Each list below is paired with the flag after it; initLabel's final callback sets all seven
     * flags to true together.
     */
    val subject = ArrayList<Content>()
    val subjectSuccess = MutableLiveData<Boolean>()
    val source = ArrayList<Content>()
    val sourceSuccess = MutableLiveData<Boolean>()
    val mastery = ArrayList<Content>()
    val masterySuccess = MutableLiveData<Boolean>()
    val knowledge = ArrayList<Content>()
    val knowledgeSuccess = MutableLiveData<Boolean>()
    val reason = ArrayList<Content>()
    val reasonSuccess = MutableLiveData<Boolean>()
    val topicType = ArrayList<Content>()
    val topicTypeSuccess = MutableLiveData<Boolean>()
    val custom = ArrayList<Content>()
    val customSuccess = MutableLiveData<Boolean>()
    var parentPath = ""
    var mode = 0
    val addSuccess = MutableLiveData<String>()
    /**
     * Set by initLabel from the reason group's own id and name; the custom pair below is set the
     * same way from the custom group.
     */
    var reasonParentId = ""
    var reasonContentAlias = ""
    var customParentId = ""
    var customContentAlias = ""
    var rotateCan = false
    var screenOrientation = false
    val rotate = MutableLiveData<Int>()
    var selectedProblem: Content? = null
    var selectedPaper: Content? = null
    val circlePaper = ArrayList<Content>()
    val classLabel = MutableLiveData<Boolean>()
    var labelConfig: LabelConfig? = null
    /**
     * A non-null job means that direction's repeat loop is running, and rotateLeft or rotateRight
     * returns early instead of starting a second loop.
     */
    var rotateLeftLaunch: Job? = null
    var rotateRightLaunch: Job? = null
    fun initSubject() {
        // When userSubject is null neither the subject list nor the class-label request is
        // touched, but the knowledge list is still reset below.
        userSubject?.let { subjectData ->
            initContent3(problem.subjectId, subjectData.contents, subject, if (reviewMode) "" else "更多", subjectData.contents.size) { c ->
                problem.subjectId = c.id
                problem.subjectName = c.des
            }
            getClassLabel_2()
        }
        // Input is empty, so the knowledge list ends up holding only the trailing button entry.
        initContent(problem.knowledgeId, emptyList(), knowledge, "添加", 3)
    }

    private fun initLabel() {
        // The five lambdas fill source, mastery, reason, custom and topic type; only the last one
        // publishes the flags, so flags set before the other callbacks have run would expose
        // partly built lists.
        getLabelBySubject(problem.subjectId, problem.subjectName, {
            labelSource?.let { sourceData ->
                initContent2(problem.sourceId, sourceData.contents, this@TitleDetailActivityModel.source, "更多", sourceData.contents.size) {
                    problem.sourceId = it.id
                    problem.sourceName = it.des
                }
            }
        }, {
            // Mastery shows at most four entries and has no button; if the saved id is missing,
            // the first entry becomes the problem's mastery.
            initContent2(problem.masteryId, this.contents, mastery, "", 4){
                problem.masteryId = it.id
                problem.masteryName = it.des
            }
        }, {
            reasonParentId = this.id
            reasonContentAlias = this.name
            initContent(problem.reasonId, this.contents, reason, "添加", this.contents.size)
        }, {
            customParentId = this.id
            customContentAlias = this.name
            initContent(problem.customId, this.contents, custom, "添加", this.contents.size)
        }, {
            initContent(problem.typeId, this.contents, topicType, "", this.contents.size)
            // These flags also cover subject and knowledge, which initSubject builds, not
            // initLabel.
            subjectSuccess.value = true
            sourceSuccess.value = true
            masterySuccess.value = true
            knowledgeSuccess.value = true
            reasonSuccess.value = true
            topicTypeSuccess.value = true
            customSuccess.value = true
        })
    }

    fun checkLabel() {
        // The loading indicator is raised here; nothing in this method lowers it.
        showLoading()
        viewModelScope.launch {
            initLabel()
        }
    }

    fun addProblem() {
        viewModelScope.launch {
            val content = problem.currentProblem()
            val answer = problem.currentAnswer()
            get({ addProblemCall(content, answer) }, { addProblemSuccess(it) })
        }
    }

    fun uploadColorProblem(index : Int  = 0) {
        showLoading()
        // The content is captured before launching, so the upload targets whatever problem content
        // was current at call time.
        var content = problem.currentProblem()
        viewModelScope.launch {
            get({ requestColorProblemPicture(this@TitleDetailActivityModel, content, index) }, {
                handleColorProblemUpload(this@TitleDetailActivityModel, content, index, it)
            })
        }
    }

    fun uploadBinaryContent(index : Int = 0) {
        var content = problem.currentProblem()
        viewModelScope.launch {
            get({ UploadBinaryContentRequest(this@TitleDetailActivityModel, content, index)() }, {
                UploadBinaryContentResult(index, content, this@TitleDetailActivityModel)(it)
            })
        }
    }

    fun uploadBinaryAnswer(index: Int = 0) {
        var answer = problem.currentAnswer()
        // An answer with no binary path skips straight to the remark step, which in turn skips to
        // addProblem, so the problem is still saved.
        if (answer.binaryPath.isEmpty()) {
            uploadBinaryRemark()
            return
        }
        viewModelScope.launch {
            get({ UploadBinaryAnswerRequest(this@TitleDetailActivityModel, answer, index)() }, { UploadBinaryAnswerResult(index, answer, this@TitleDetailActivityModel)(it) })
        }
    }

    fun uploadColorAnswer(index: Int = 0) {
        var answer = problem.currentAnswer()
        viewModelScope.launch {
            get({ UploadColorAnswerRequest(this@TitleDetailActivityModel, answer, index)() }, { handleColorAnswerUpload(this@TitleDetailActivityModel, answer, index, it) })
        }
    }

    fun uploadBinaryRemark(index : Int = 0) {
        var remark = problem.remark
        if (remark.binaryPath.isEmpty()) {
            addProblem()
            return
        }
        viewModelScope.launch {
            get({ UploadBinaryRemarkRequest(this@TitleDetailActivityModel, remark, index)() }, { UploadBinaryRemarkResult(index, remark, this@TitleDetailActivityModel)(it) })
        }
    }

    fun uploadColorRemark(index : Int = 0) {
        var remark = problem.remark
        viewModelScope.launch {
            get({ requestColorRemarkPicture(this@TitleDetailActivityModel, remark, index) }, { handleColorRemarkUpload(this@TitleDetailActivityModel, remark, index, it) })
        }
    }

    fun addReasonLabel(text: String) {
        showLoading()
        viewModelScope.launch {
            get({ addReasonLabelCall(text) }, { addReasonLabelSuccess(it) }, { addReasonLabelError(it) })
        }
    }

    fun addCustomLabel(text: String) {
        showLoading()
        viewModelScope.launch {
            get({ addCustomLabelCall(text) }, { addCustomLabelSuccess(it) }, { addCustomLabelError(it) })
        }
    }

    // Repeats the rotation step every 300 ms until the job is cancelled
    fun rotateLeft(index: Int) {
        if (rotateLeftLaunch != null) return
        rotateLeftLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                // The loop itself waits on the IO dispatcher while each rotation step is posted to
                // the main thread, one step per 300 ms.
                launch(Dispatchers.Main) {
                    rotateLeftAction(index)
                }
                delay(300)
            }
        }
    }

    fun rotateRight(index: Int) {
        if (rotateRightLaunch != null) return
        rotateRightLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) {
                    RotateRightAction(this@TitleDetailActivityModel, index)()
                }
                delay(300)
            }
        }
    }

    fun rotate(index: Int, value: Int) {
        showLoading()
        var content = problem.currentProblem()
        // index must be a valid slot in the degree array of the current problem content.
        content.degree[index] += value
        //角度限制在一圈内
        content.degree[index] = content.degree[index]%360
        // This local value shadows the parentPath property, which is left unchanged; Android Q and
        // later use the app's own downloads directory.
        var parentPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getApplication<MyApplication>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        } else Environment.getExternalStorageDirectory().path
        viewModelScope.launch(Dispatchers.IO) {
            // Here this is the launched coroutine's scope, not the model.
            rotateImage(this, content, index, parentPath)
        }
    }

    /**
     * Copies the first count entries of input into out as new Content objects, marking the one
     * whose id matches. Example: ids a,b,c,d,e, count 3, id e gives e,b,c; id b gives a,b,c with b
     * selected; an unknown id leaves nothing selected.
     */
    fun initContent(
        id: String,
        input: List<Content>,
        out: ArrayList<Content>,
        button: String = "",
        count: Int = 3
    ) {
        var selectable = true
        out.clear()
        input.forEachIndexed { index, content ->
            val selected = content.id == id
            if (index < count) {
                if (selectable && selected) {
                    selectable = false
                }
                out.add(Content(id = content.id, des = content.des, isUpdate = content.isUpdate, isSelected = selected))
            }
            // A match past the first count entries replaces slot 0, so the selected item stays
            // visible.
            if (selectable && selected) {
                out[0] = Content(id = content.id, des = content.des, isUpdate = content.isUpdate, isSelected = selected)
                selectable = false
            }
        }
        if (button.isNotEmpty()) {
            // The button entry has an empty id and is never selected, so it cannot match a real
            // id.
            out.add(Content(id = "", des = button, isUpdate = false, isSelected = false))
        }
    }

    /**
     * Works like initContent, but when no entry matches id it marks the first output entry
     * selected and passes it to replace, so the caller can store it as the default; empty output
     * calls nothing.
     */
    fun initContent2(id: String, input: List<Content>, out: ArrayList<Content>, button: String = "", count: Int = 3,replace : (Content) -> Unit) {
        var selectable = true
        out.clear()
        input.forEachIndexed { index, content ->
            val selected = content.id == id
            if (index < count) {
                if (selectable && selected) {
                    selectable = false
                }
                out.add(Content(id = content.id, des = content.des, isUpdate = content.isUpdate, isSelected = selected))
            }
            if (selectable && selected) {
                out[0] = Content(id = content.id, des = content.des, isUpdate = content.isUpdate, isSelected = selected)
                selectable = false
            }
        }
        if(selectable){
            out.getOrNull(0)?.let {
                it.isSelected = true
                replace(it)
            }
        }
        if (button.isNotEmpty()) {
            out.add(Content(id = "", des = button, isUpdate = false, isSelected = false))
        }
    }

    // Only contents marked as selected are listed
    fun initContent3(id: String, input: List<Content>, out: ArrayList<Content>, button: String = "", count: Int = 3,replace : (Content) -> Unit){
        // Skips input entries whose own isSelected is false, and a match counts only if that entry
        // is one of them. Example: entries a(on), b(off), c(on), d(on), count 2, id d gives d,c;
        // id b matches nothing, so a is selected and passed to replace.
        var selectable = true
        out.clear()
        input.forEachIndexed { index, content ->
            val selected = content.id == id
            // The limit is checked against the output size, not the input index, so skipped
            // entries do not use up slots.
            if (out.size < count) {
                if (selectable && selected && content.isSelected) {
                    selectable = false
                }
                if (content.isSelected) {
                    out.add(Content(id = content.id, des = content.des, isUpdate = content.isUpdate, isSelected = selected))
                }
            }
            if (selectable && selected && content.isSelected) {
                out[0] = Content(id = content.id, des = content.des, isUpdate = content.isUpdate, isSelected = selected)
                selectable = false
            }
        }
        if(selectable){
            out.getOrNull(0)?.let {
                it.isSelected = true
                replace(it)
            }
        }
        if (button.isNotEmpty()) {
            out.add(Content(id = "", des = button, isUpdate = false, isSelected = false))
        }
    }

    /**
     * Fetches class labels and applies the result through applyClassLabel once the request
     * succeeds.
     */
    private fun getClassLabel_2(){
        viewModelScope.launch {
            get({ fetchClassLabel() }, { applyClassLabel(it) })
        }
    }

    /**
     * Returns null when the cache has no entry for parentId; a label with a null id or name
     * becomes an empty string in the Content.
     */
    internal fun getChild(cache : HashMap<String,ArrayList<ClassLabel.ClassLabelItem.Label>>,parentId : String) : ArrayList<Content>? {
        return cache[parentId]?.mapTo(ArrayList()) {
            Content(id = it.id ?: "", des = it.labelName ?: "")
        }
    }
}
