/*
 * Holds the editing state for one problem's labels and pictures, and sends label and upload
 * requests through a Retrofit service. Each label kind (subject, source, mastery, knowledge,
 * reason, topic type, custom) keeps a selected id, a display list of Content rebuilt in place by
 * the initContent helpers, and a LiveData flag. init fills the subject and knowledge lists from
 * stored values, checkLabel loads the other label kinds through handler objects bound to this
 * model, and updateProblem sends the edited problem. In the picture upload chain, uploadAnswer
 * falls through to uploadRemark when there is no answer path, and uploadRemark walks its pictures
 * one index at a time before handing over to uploadOldRemark.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.LabelConfig
import com.jaltafen.paipai_wrong_book.bean.Problem3
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userSubject
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.UpdateProblem
import com.jaltafen.paipai_wrong_book.response.ClassLabel
import java.io.File
import kotlinx.coroutines.launch

class ProblemLabelModel(app: Application) : SourceModel(app) {
    /**
     * Must be assigned before uploadContent, uploadAnswer or uploadRemark run, because they read
     * its paths and picture lists.
     */
    lateinit var problem: Problem3

    /**
     * Created from the shared Retrofit instance on first access and reused after that.
     */
    internal val api: CoreApi by lazy { RetrofitClient.instance.create(CoreApi::class.java) }

    var parentPath = ""

    /**
     * When subjectId matches none of the shown subjects, init overwrites this pair with the first
     * shown subject; checkLabel then sends both values.
     */
    var subjectName  = ""
    var subjectId = ""
    val subject = arrayListOf<Content>()
    val subjectSuccess: MutableLiveData<Boolean> = MutableLiveData()


    var sourceId = ""
    val source = arrayListOf<Content>()
    val sourceSuccess:MutableLiveData<Boolean> = MutableLiveData()

    var masteryId = ""
    val mastery = arrayListOf<Content>()
    val masterySuccess:MutableLiveData<Boolean> = MutableLiveData()


    /**
     * When knowledgeName is set, init shows this id and name as the only knowledge entry, marked
     * selected because its own id is the one matched.
     */
    var knowledgeId = ""
    var knowledgeName = ""
    var knowledgeSecId = ""
    val knowledge = arrayListOf<Content>()
    val knowledgeSuccess:MutableLiveData<Boolean> = MutableLiveData()

    var reasonId = ""
    val reason = arrayListOf<Content>()
    val reasonSuccess:MutableLiveData<Boolean> = MutableLiveData()


    var topicTypeId = ""
    val topicType = arrayListOf<Content>()
    val topicTypeSuccess:MutableLiveData<Boolean> = MutableLiveData()

    var customId = ""
    val custom = arrayListOf<Content>()
    val customSuccess:MutableLiveData<Boolean> = MutableLiveData()

    var selectedProblem:Content? = null
    var selectedPaper:Content? = null
    val addSuccess:MutableLiveData<String> = MutableLiveData()


    var reasonParentId = ""
    var reasonContentAlias = ""
    var customParentId = ""
    var customContentAlias = ""

    var contentPicture = ""
    var contentWidth = ""
    var contentHeight = ""
    /**
     * uploadRemark sets this to true when the problem has no remark path, which ends the chain
     * without another request.
     */
    val uploadContent:MutableLiveData<Boolean> = MutableLiveData()

    var oldContentPicture  = ""
    var oldContentWidth = ""
    var oldContentHeight = ""

    var answerPicture  = ""
    var answerWidth  = ""
    var answerHeight  = ""

    var oldAnswerPicture  = ""
    var oldAnswerWidth  = ""
    var oldAnswerHeight  = ""


    /**
     * Comma-joined url, width and height strings that uploadRemark builds one picture at a time,
     * kept position-aligned with each other.
     */
    var remarkPicture  = ""
    var remarkWidth  = ""
    var remarkHeight  = ""

    var oldRemarkPicture  = ""
    var oldRemarkWidth  = ""
    var oldRemarkHeight  = ""

    var labelConfig:LabelConfig? = null

    val circlePaper = arrayListOf<Content>()

    val classLabel = MutableLiveData<Boolean>()






    /**
     * Does nothing for subjects when no stored subject exists, but always rebuilds the knowledge
     * list.
     */
    fun init(){
        userSubject?.let {
            var des = ""
            // Outside review mode the subject row gets an extra trailing button entry with this
            // label.
            if(!reviewMode){
                des = "更多"
            }
            initContent3(subjectId, it.contents,subject,des) {
                subjectId = it.id
                subjectName = it.des
            }
            // Class labels are fetched only inside this block, so without a stored subject they
            // are not requested.
            getClassLabel_2()
        }


        val list = arrayListOf<Content>()
        if(knowledgeName.isNotEmpty()){
            list.add(Content(id = knowledgeId, des = knowledgeName))
        }

        // The knowledge list always ends with an add-button entry, even when no knowledge name is
        // set.
        initContent(knowledgeId,list,knowledge,"添加")


    }

    /**
     * Passes the current subject id and name with five handler objects bound to this model; the
     * loading indicator is shown before the coroutine starts.
     */
    fun checkLabel(){
        showLoading()
        viewModelScope.launch {
            getLabelBySubject(
                subjectId = subjectId,
                subjectName = subjectName,
                SourceLabelHandler(this@ProblemLabelModel),
                MasteryLabelHandler(this@ProblemLabelModel),
                ReasonLabelHandler(this@ProblemLabelModel),
                CustomLabelHandler(this@ProblemLabelModel),
                LabelSuccessHandler(this@ProblemLabelModel)
            )
        }

    }


    /**
     * Copies the first count items into out, marking the one whose id equals id. Example: id "b",
     * input [a, c, d, b], count 3 gives [a, c, d], then b replaces a to give [b*, c, d].
     */
    internal fun initContent(id:String,input: List<Content>, out: ArrayList<Content>, button:String="", count:Int=3) {
        out.clear()
        var once = true
        input.forEachIndexed { index, content ->
            val isSelected = content.id == id
            if (index < count) {
                if(once && isSelected){
                    once = false
                }
                out.add(Content(id = content.id , des= content.des, isUpdate = content.isUpdate, isSelected = isSelected))
            }

            // A match past the first count items overwrites slot 0 so the selection stays visible;
            // once limits this to the first match, and a match inside the first count prevents it.
            if(once && isSelected){
                out[0] = Content(id = content.id , des= content.des, isUpdate = content.isUpdate, isSelected = isSelected)
                once = false
            }
        }

        if(button.isNotEmpty()){
            // The button entry is added after the selection pass, so it is never selected and does
            // not count against count.
            out.add(Content(id = "" , des= button, isUpdate = false, isSelected = false))
        }



    }

    /**
     * This is the same as initContent, but when nothing matches id, the first item is selected and
     * passed to replace. With empty input nothing is selected and replace is not called.
     */
    internal fun initContent2(id:String,input: List<Content>, out: ArrayList<Content>,button:String="",count:Int=3,replace: (content: Content) -> Unit) {
        out.clear()
        var once = true
        input.forEachIndexed { index, content ->
            val isSelected = content.id == id
            if (index < count) {
                if(once && isSelected){
                    once = false
                }
                out.add(Content(id = content.id , des= content.des, isUpdate = content.isUpdate, isSelected = isSelected))
            }

            if(once && isSelected){
                out[0] = Content(id = content.id , des= content.des, isUpdate = content.isUpdate, isSelected = isSelected)
                once = false
            }
        }

        if(once){
            out.getOrNull(0)?.let {
                it.isSelected = true
                replace(it)
            }
        }

        if(button.isNotEmpty()){
            out.add(Content(id = "" , des= button, isUpdate = false, isSelected = false))
        }



    }

    /**
     * Like initContent2, but only input items whose isSelected is already true are shown. Example:
     * id "m", input [a*, b, c*, d*, m*], count 3 gives [a, c, d], then m replaces a to give [m, c,
     * d].
     */
    private fun initContent3(id:String,input: List<Content>, out: ArrayList<Content>,button:String="", count:Int=3,replace: (content: Content) -> Unit) {
        out.clear()
        var once = true
        input.forEachIndexed { index, content ->
            val isSelected = content.id == id
            // Tests out.size rather than index, so input items that are skipped for being
            // unselected do not use up slots.
            if (out.size < count) {
                if(once && isSelected && content.isSelected){
                    once = false
                }
                if(content.isSelected){
                    // The copy's isSelected is reset to the id match, so the input flag only
                    // decides whether the item is shown.
                    out.add(Content(id = content.id , des= content.des, isUpdate = content.isUpdate, isSelected = isSelected))
                }

            }

            if(once && isSelected && content.isSelected){
                out[0] = Content(id = content.id , des= content.des, isUpdate = content.isUpdate, isSelected = isSelected)
                once = false
            }
        }

        // When no shown item matches id, the first one is marked and handed to replace. With no
        // input item carrying isSelected, nothing is marked and replace is not called.
        if(once){
            out.getOrNull(0)?.let {
                it.isSelected = true
                replace(it)
            }
        }

        if(button.isNotEmpty()){
            out.add(Content(id = "" , des= button, isUpdate = false, isSelected = false))
        }



    }


    /**
     * The request, success step and completion step are passed as lambdas to update; completion is
     * passed by name.
     */
    fun updateProblem(request: UpdateProblem) {

        viewModelScope.launch {
            update(
                { fetchProblemUpdate(request) },
                { onProblemUpdated() },
                complete = { finishProblemUpdate() }
            )
        }
    }


    /**
     * Shows loading first; this success lambda has no hideLoading call of its own, unlike
     * addCustomLabel's.
     */
    fun addReasonLabel(text: String) {
        showLoading()
        viewModelScope.launch {
            get(
                { AddReasonLabelCall(this@ProblemLabelModel, text).call() },
                { AddReasonLabelSuccess(this@ProblemLabelModel)(it) },
                { AddReasonLabelError(this@ProblemLabelModel)(it) }
            )
        }
    }

    fun addCustomLabel(text: String) {
        showLoading()
        viewModelScope.launch {
            get(
                { AddCustomLabelCall(this@ProblemLabelModel, text).call() },
                {
                    AddCustomLabelSuccess(this@ProblemLabelModel)(it)
                    // Runs after the success handler has applied the new label.
                    hideLoading()
                },
                { AddCustomLabelError(this@ProblemLabelModel)(it) }
            )
        }
    }

     fun uploadContent(index:Int = 0){
         // The File is built before the coroutine starts, so index must lie within problemPicture
         // or this throws on the calling thread.
         val file = File(problem.problemPicture[index])
         viewModelScope.launch {
             get(
                 { uploadProblemPicture(file) },
                 { onContentPictureUploaded(index, it) }
             )
         }

    }

    /**
     * Passes the index to the upload call itself instead of building a File here.
     */
    internal fun uploadOldContent(index:Int = 0){

        viewModelScope.launch {
            get(
                { uploadProblemPicture(index) },
                { onProblemPictureUploaded(index, it) }
            )
        }

    }

    internal fun uploadAnswer(index:Int = 0){
        // With no answer path the answer stage is skipped and the chain goes straight to the
        // remark stage.
        if(problem.answerPath.isEmpty()){
            uploadRemark()
            return
        }
        viewModelScope.launch {
            get(
                { uploadAnswerPicture(index) },
                { applyAnswerUpload(index, it) }
            )
        }

    }

    internal fun uploadOldAnswer(index:Int = 0){

        viewModelScope.launch {
            get(
                { uploadOldAnswerPicture(index) },
                { onAnswerPictureUploaded(index, it) }
            )
        }

    }


    internal fun uploadRemark(index:Int = 0){
        // With no remark path, the chain finishes by signalling uploadContent.
        if(problem.remarkPath.isEmpty()){
            uploadContent.value = true
            return
        }
        viewModelScope.launch {
            get(
                { uploadRemarkPicture(index) },
                { upload ->
                    // Index 0 starts the lists; later pictures append after a comma.
                    if (index > 0) {
                        // A null url, width or height adds an empty segment. For example, urls u0,
                        // null and u2 give "u0,,u2", so positions stay aligned across the three
                        // strings.
                        remarkPicture += "," + (upload.url ?: "")
                        remarkWidth += "," + (upload.width ?: "")
                        remarkHeight += "," + (upload.height ?: "")
                    } else {
                        // Index 0 assigns instead of appending, so values left from an earlier run
                        // of the chain are discarded.
                        remarkPicture = upload.url ?: ""
                        remarkWidth = upload.width ?: ""
                        remarkHeight = upload.height ?: ""
                    }
                    // Uploads remark pictures strictly one after another, each started from the
                    // previous one's success, and then moves to the old-remark stage.
                    if (index + 1 < problem.remarkPicture.size) uploadRemark(index + 1) else uploadOldRemark()
                }
            )
        }

    }

    internal fun uploadOldRemark(index:Int = 0){

        viewModelScope.launch {
            get(
                { uploadOldRemarkPicture(index) },
                { onOldRemarkPictureUploaded(index, it) }
            )
        }

    }

    private fun getClassLabel_2() {
        viewModelScope.launch {
            get({ fetchClassLabel() }, { applyClassLabel(it) })
        }
    }

    /**
     * Returns null when parentId is not cached, and an empty list when it is cached with no
     * labels; null label ids or names become empty strings in the new Content list.
     */
    internal fun getChild(
        cache: HashMap<String, ArrayList<ClassLabel.ClassLabelItem.Label>>,parentId: String
    ): ArrayList<Content>? {
        val map = cache[parentId]
        map?.let {
            val content = arrayListOf<Content>()
            it.forEach { item ->
                content.add(Content(id = item.id?:"",des = item.labelName?:""))
            }
            return content
        }
        return null
    }








}
