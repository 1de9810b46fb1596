/*
 * Holds the state of a multi-page paper being previewed: a list of Paper5 pages, each with a
 * colour and a binary image path, and a LiveData index that selects the current page. The replace,
 * rotate and remove calls change the page at that index, using a background dispatcher for the
 * image work, and then set refresh. Binary images are made one page at a time. getNeedBinaryPath
 * picks a page, binaryPicture starts work on it, and imageProcessing asks a server for the result,
 * uses a local standby picture if that fails, and then moves to the next page. Saving uploads
 * every binary page and then every colour page, one after another, before adding the paper.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.extension.rotatePicture
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.utils.PictureHelper
import com.welvalor.wrongbook.core.extension.getPicturesPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.jaltafen.paipai_wrong_book.response.Upload
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Request
import java.io.File
import com.jaltafen.paipai_wrong_book.utils.Global

class PreviewActivityModel(application: Application) : CoreModel(application) {

    internal val api: CameraApi by lazy { CameraApiProvider() }

    var type = 0
    var showColor = false
    var oldShowColor = false
    var paperId: String? = null
    var showHint = true

    // 是否存在更新操作
    var updatePicture = false
    // 是否可以导出
    var canExport = false

    // 试卷信息
    var gradeId = ""
    var gradeName = ""
    var subjectName = ""
    var index = MutableLiveData<Int>()

    /**
     * Assigning the same value again (or 0 when unset) makes observers of index fire even though
     * the page has not changed.
     */
    fun refreshIndex() {
        index.value = index.value ?: 0
    }

    var papers = arrayListOf<Paper5>()
    val papersIndex = arrayListOf<Int>()
    /**
     * Since the index falls back to 0, this throws when papers is empty.
     */
    val currentPicture: String get() = papers[index.value ?: 0].colorPath
    val gradeRefresh = MutableLiveData<Boolean>()

    // 替换当前图片，未提供二值图时重新生成
    fun replaceCurrentPicture(colorPath: String, binaryPath: String = ""){
        showLoading()
        GlobalScope.launch(Dispatchers.IO){
            updatePicture = true
            val pp = papers[index.value ?: 0]
            pp.colorPath = colorPath
            // An empty binaryPath means no binary image was supplied, so one is made from
            // colorPath with PictureHelper.networkBinary on the IO thread.
            pp.binaryPath = if (binaryPath.isEmpty()) PictureHelper.networkBinary(colorPath) else binaryPath
            launch(Dispatchers.Main){
                // This clears the same standby flag that the failure branch of imageProcessing
                // polls.
                standby = false
                refresh.value = true
            }
        }
    }

    val refresh = MutableLiveData<Boolean>()

    fun removeCurrentPicture() {
        updatePicture = true
        papers.removeAt(index.value ?: 0)
        // Example: with 3 pages and index 2, removing a page leaves lastIndex 1, so index becomes
        // 1. Removing the only page gives lastIndex -1, and coerceAtLeast(0) keeps index at 0.
        index.value = (index.value ?: 0).coerceAtMost(papers.lastIndex).coerceAtLeast(0)
        refreshIndex()
        refresh.value = true
    }

    fun rotateCurrentPicture(){
        showLoading()
        updatePicture = true
        viewModelScope.launch(Dispatchers.IO){
            // Both images of the current page are turned 90 degrees into the pictures path, and
            // the returned paths replace the old ones, colour first and then binary.
            papers[index.value ?: 0].colorPath = papers[index.value ?: 0].colorPath.rotatePicture(90f, MyApplication.app.getPicturesPath())
            papers[index.value ?: 0].binaryPath = papers[index.value ?: 0].binaryPath.rotatePicture(90f, MyApplication.app.getPicturesPath())
            launch(Dispatchers.Main){
                standby = false
                refresh.value = true
            }
        }
    }

    // 初始化 OpenCV
    fun initOpenCV(listener: (Boolean) -> Unit){
        showLoading()
        viewModelScope.launch(Dispatchers.IO){
            InitOpenCVLauncher(listener)(this)
        }
    }

    /**
     * This is the page whose binary image is being made. getNeedBinaryPath sets it and the finally
     * block of imageProcessing clears it.
     */
    var binaryPaper: Paper5? = null

    // 查找下一张还没有二值图的试卷
    fun getNeedBinaryPath(): String {
        // This returns the colour path of the first page with an empty binaryPath. Because
        // imageProcessing sets binaryPaper to null before calling this, it returns "" once every
        // page has a binary image, and that ends the chain.
        for(p in papers){
            if(p.binaryPath.isEmpty()){
                binaryPaper = p
                break
            }
        }
        return binaryPaper?.colorPath ?: ""
    }

    /**
     * imageProcessing reads colorPath, writes the server result to binaryPath, and falls back to
     * binaryStandbyPath. The failure branch waits until standby is true before using the fallback.
     */
    var colorPath = ""
    var binaryPath = ""
    var binaryStandbyPath = ""
    internal var standby = false

    fun binaryPicture(path: String){
        viewModelScope.launch(Dispatchers.IO){
            BinaryPictureTask(path, this@PreviewActivityModel).run()
        }
    }

    internal fun imageProcessing() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val st = System.currentTimeMillis()
                LogUtils.error("imageProcessing: ST $st")
                val requestBodyBuild = MultipartBody.Builder()
                requestBodyBuild.setType(MultipartBody.FORM)
                // The whole colour file is read into memory and sent base64-encoded in the form
                // field "b64", next to a filename stamped with the current milliseconds.
                val b64 = Base64.encodeToString(File(colorPath).readBytes(), Base64.DEFAULT)
                requestBodyBuild.addFormDataPart("b64", b64)
                val millis = System.currentTimeMillis()
                requestBodyBuild.addFormDataPart("filename", "$millis.jpg")
                val requestBody = requestBodyBuild.build()
                val request = Request.Builder().url(Global.host("http://photo-server.example:8012/photo")).post(requestBody).build()
                val client = RetrofitClient.okhttpClient16Seconds
                val newCall = client.newCall(request)
                val response = newCall.execute()
                // The angle header is negated, so a header of "90" gives angle -90. With no
                // header, "0f" parses to 0. A value that is not a number throws and goes to the
                // fallback branch.
                angle = -(response.headers["angle"] ?: "0f").toFloat()
                LogUtils.error("imageProcessing angle: $angle")
                val b1 = response.body?.string() ?: ""
                // The response body is base64 text that is decoded to a bitmap. If decoding gives
                // null, nothing is saved, but the finally block still assigns binaryPath to the
                // page.
                val data = Base64.decode(b1, Base64.DEFAULT)
                val image = BitmapFactory.decodeByteArray(data, 0, data.size)
                if (image != null) ImageUtils.save(image, binaryPath, Bitmap.CompressFormat.JPEG, true)
                val et = System.currentTimeMillis()
                LogUtils.error("imageProcessing: ET $et")
                LogUtils.error("imageProcessing: SUM ${(et - st) / 1000.0f}")
            } catch (e: Exception) {
                // 服务端处理失败时，等本地备用二值图生成后改用它
                while (!standby) delay(50)
                // Any failure (network, timeout, parsing) swaps in the local standby picture once
                // it is ready.
                binaryPath = binaryStandbyPath
            } finally {
                // This runs after success and failure alike. It stores the result on the page,
                // clears binaryPaper, and then either ends loading on the main thread or starts
                // the next page, so pages are processed one after another.
                binaryPaper?.binaryPath = binaryPath
                binaryPaper = null
                val needBinaryPath = getNeedBinaryPath()
                if(needBinaryPath.isEmpty()){
                    launch(Dispatchers.Main){ finishLoading() }
                } else {
                    binaryPicture(needBinaryPath)
                }
            }
        }
    }

    private var angle = 0f

    internal fun createBinaryStandbyPicture(bitmap: Bitmap){
        viewModelScope.launch(Dispatchers.IO){
            BinaryStandbyTask(bitmap, this@PreviewActivityModel).run()
        }
    }

    /**
     * These hold the uploaded binary pages as comma-joined url, width and height lists, in page
     * order.
     */
    var contentPicture = ""
    var contentWidth = ""
    var contentHeight = ""

    val uploadContent = MutableLiveData<Boolean>()

    /**
     * A call with index 0 starts a fresh save and empties both sets of lists. Each result then
     * calls the next index, so uploads run one page at a time.
     */
    fun uploadContent(index: Int = 0){
        val pp = File(papers[index].binaryPath)
        if (index == 0) {
            contentPicture = ""; contentWidth = ""; contentHeight = ""
            oldContentPicture = ""; oldContentWidth = ""; oldContentHeight = ""
        }
        showLoading()
        viewModelScope.launch { get({ uploadContentRequest(pp) }, { uploadContentResult(index, it) }) }
    }

    var oldContentPicture = ""
    var oldContentWidth = ""
    var oldContentHeight = ""

    private fun uploadOldContent(index: Int = 0){
        val pp = File(papers[index].colorPath)
        viewModelScope.launch { get({ uploadContentRequest(pp) }, { uploadOldContentResult(index, it) }) }
    }

    /**
     * Uploads one page picture (part "file").
     */
    private suspend fun uploadContentRequest(file: File): BaseBean<Upload> = api.uploadPictureProblem(
        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("multipart/form-data".toMediaType()))
    )

    /**
     * Adds the uploaded binary page to the comma-joined lists, then uploads the next page, or the
     * colour pages after the last one.
     */
    private fun uploadContentResult(index: Int, upload: Upload) {
        // Example: joining "a" with null gives "a,", so the url, width and height lists stay
        // aligned by position.
        contentPicture = joinUpload(contentPicture, upload.url)
        contentWidth = joinUpload(contentWidth, upload.width)
        contentHeight = joinUpload(contentHeight, upload.height)
        if (index < papers.lastIndex) uploadContent(index + 1) else uploadOldContent()
    }

    /**
     * The same for the colour pages; after the last one the paper is saved.
     */
    private fun uploadOldContentResult(index: Int, upload: Upload) {
        oldContentPicture = joinUpload(oldContentPicture, upload.url)
        oldContentWidth = joinUpload(oldContentWidth, upload.width)
        oldContentHeight = joinUpload(oldContentHeight, upload.height)
        // After the last colour page has uploaded, addPaper runs with both sets of lists filled.
        if (index < papers.lastIndex) uploadOldContent(index + 1) else addPaper()
    }

    private fun joinUpload(list: String, value: String?) = if (list.isEmpty()) value ?: "" else "$list,${value ?: ""}"

    var paperName = ""
    var subjectId = ""
    val deletePaper = MutableLiveData<Boolean>()

    private fun addPaper() {
        // The checks run only after every upload has finished. On failure, hideLoading ends the
        // loading that uploadContent started.
        if(paperName.isEmpty()){
            ToasterUtils.warning("请输入试卷名称"); hideLoading(); return
        }
        if(subjectId.isEmpty()){
            ToasterUtils.warning("请选择科目"); hideLoading(); return
        }
        viewModelScope.launch { update({ AddPaperCall(this@PreviewActivityModel).invoke() }, { AddPaperDone(this@PreviewActivityModel).run(it) }) }
    }

    fun getPaper() {
        showLoading()
        // finishLoading runs in complete, so loading ends whatever the result of the request.
        viewModelScope.launch { get({ requestPaperDetail() }, { applyPaperDetail(this, it) }, complete = { finishLoading() }) }
    }

    val export = MutableLiveData<Boolean>()

    /**
     * Leaving is allowed at once if export is possible. Otherwise it is blocked when the colour
     * mode changed, there is no paperId, a picture was edited, or the page order changed.
     */
    fun canBack(): Boolean {
        if(canExport) return true
        if(oldShowColor != showColor) return false
        if(paperId.isNullOrEmpty()) return false
        if(updatePicture) return false
        return !isSortUpdate()
    }

    private fun isSortUpdate(): Boolean {
        // Each page's index is compared with papersIndex at the same position. Example: page
        // indexes [1,0] against papersIndex [0,1] counts as reordered. papersIndex must be at
        // least as long as papers.
        papers.forEachIndexed { index,p ->
            if(p.index != papersIndex[index]) return true
        }
        return false
    }

    fun deletePaper() {
        showLoading()
        viewModelScope.launch { update({ DeletePaperCall(this@PreviewActivityModel).invoke() }, { DeletePaperDone(this@PreviewActivityModel).run(it) }) }
    }

    fun getGradeName(){
        // The grade request and the subject request are started in this order inside one
        // coroutine.
        viewModelScope.launch {
            get({ requestGradeName() }, { applyGradeName(it) })
            get({ requestSubjectName() }, { applySubjectName(it) })
        }
    }

    fun export(listener: () -> Unit = {}) {
        showLoading()
        // The listener and this model are handed to ExportDone, which receives the result of
        // NonMemberCall.
        viewModelScope.launch { get({ NonMemberCall(this@PreviewActivityModel).invoke() }, { ExportDone(listener, this@PreviewActivityModel).run(it) }) }
    }
}
