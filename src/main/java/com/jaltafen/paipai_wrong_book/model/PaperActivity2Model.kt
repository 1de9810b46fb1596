/*
 * Holds the state of a screen for editing a multi-page paper: a list of Paper5 pages, the selected
 * page as LiveData, and flags that record unsaved changes. Page edits such as replace, rotate and
 * remove change the selected Paper5 and then post refresh so observers redraw it.
 * checkAndUploadPaper validates the name and subject, clears the upload fields and starts
 * uploading page images in the background. The OCR calls (erase, rectify, cut question) send a
 * local image file and return their results through callbacks. add1Region turns the returned
 * question boxes into Paper5.Border entries scaled by the page's widthRatio, so
 * calcPaperWidthRatio has to run on that page first.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Rect
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.extension.rotatePicture
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.get2Result
import com.jaltafen.paipai_wrong_book.network.get5Ali
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.request.AddPaperRequest
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.jaltafen.paipai_wrong_book.utils.PictureHelper
import com.welvalor.wrongbook.core.extension.getPicturesPath
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PaperActivity2Model(application: Application) : CoreModel(application) {

    /**
     * Created on first access and then kept for the life of this ViewModel.
     */
    internal val cameraApi: CameraApi by lazy { CameraApiProvider() }

    var type = 0
        private set

    /**
     * Selected page position; every reader treats a null value as 0.
     */
    var index = MutableLiveData<Int>()
    var papers = ArrayList<Paper5>()
    /**
     * Snapshot of each paper's index, compared by isSortUpdate to spot reordering; it must be at
     * least as long as papers, or that comparison reads past its end.
     */
    val papersIndex = ArrayList<Int>()
    val refresh = MutableLiveData<Boolean>()
    /**
     * The viewport size used by calcPaperWidthRatio; viewPager2Ratio is compared there with the
     * image's width divided by its height.
     */
    var viewPager2Width = 0
    var viewPager2Height = 0
    var viewPager2Ratio = 0.0f

    /**
     * canExport lets canBack return true no matter what else changed; updatePicture is set by
     * replace, rotate and remove; canBack also compares oldShowColor with showColor.
     */
    var openExport = false
    var canExport = false
    var updatePicture = false
    var oldShowColor = false

    var showColor = false

    var mode = 0

    var paperId: String? = null

    /**
     * One counter shared by all pages: each Border made by add1Region takes the next value, so
     * positions are not repeated across pages within one model.
     */
    private var positionCount = 0
    var colorPath: String = ""
    var binaryPath: String = ""

    /**
     * Reset to empty when checkAndUploadPaper starts from page 0.
     */
    internal var contentPicture = ""
    internal var contentWidth = ""
    internal var contentHeight = ""

    val uploadContent = MutableLiveData<Boolean>()

    internal var oldContentPicture = ""
    internal var oldContentWidth = ""
    internal var oldContentHeight = ""

    var gradeId = ""
    var gradeName = ""
    var paperName = ""
    var subjectId = ""
    var subjectName = ""
    val yhltsl = MutableLiveData<Int>()

    val payVipLiveData = MutableLiveData<Boolean>()

    var preview = false

    internal val params = LinkedHashMap<String, Any>()
    internal val params2 = LinkedHashMap<String, Any>()

    /**
     * getOrNull gives null for an empty list or an out-of-range index instead of throwing.
     */
    val currentPaper: Paper5?
        get() {
            return papers.getOrNull(index.value ?: 0)
        }

    fun getCurrentPicture(): String? {
        return currentPaper?.colorPath
    }

    /**
     * Setting the same value again makes observers run again; a null index becomes 0.
     */
    fun refreshIndex() {
        index.value = index.value ?: 0
    }

    fun replaceCurrentPicture(colorPath: String, binaryPath: String = "") {
        // If binaryPath is empty, the binary image is made from the colour image with
        // PictureHelper.networkBinary on the IO thread.
        showLoading()
        GlobalScope.launch(Dispatchers.IO) {
            updatePicture = true
            val currentPaper = papers[index.value ?: 0]
            currentPaper.colorPath = colorPath
            currentPaper.binaryPath =
                if (binaryPath.isEmpty()) {
                    PictureHelper.networkBinary(colorPath)
                } else {
                    binaryPath
                }
            // LiveData.value may only be set on the main thread, so the refresh is posted there.
            launch(Dispatchers.Main) {
                hideLoading()
                refresh.value = true
            }
        }
    }

    fun removeCurrentPicture() {
        updatePicture = true
        // Re-emitting the index makes observers read the paper that shifted into this slot; after
        // removing the last one, the index moves back to the new last paper.
        papers.removeAt(index.value ?: 0)
        // Example: with one paper left at index 0, removing it leaves lastIndex at -1, and
        // coerceAtLeast(0) then sets the index to 0.
        index.value = (index.value ?: 0).coerceAtMost(papers.lastIndex).coerceAtLeast(0)
        refresh.value = true
    }

    /**
     * The colour and binary images are both turned 90 degrees so that they stay aligned.
     * updatePicture is set before the background work starts.
     */
    fun rotateCurrentPicture() {
        showLoading()
        updatePicture = true
        viewModelScope.launch(Dispatchers.IO) {
            val currentPaper = papers[index.value ?: 0]
            currentPaper.colorPath =
                currentPaper.colorPath.rotatePicture(90f, MyApplication.app.getPicturesPath())
            papers[index.value ?: 0].binaryPath =
                papers[index.value ?: 0].binaryPath.rotatePicture(90f, MyApplication.app.getPicturesPath())
            launch(Dispatchers.Main) {
                hideLoading()
                refresh.value = true
            }
        }
    }

    /**
     * The name is checked before the subject, so only one warning shows at a time. Any index other
     * than 0 keeps the upload fields gathered so far.
     */
    fun checkAndUploadPaper(index: Int = 0) {
        when {
            paperName.isEmpty() -> {
                ToasterUtils.warning("请输入试卷名称")
                return
            }
            subjectId.isEmpty() -> {
                ToasterUtils.warning("请选择科目")
                return
            }
        }
        if (index == 0) {
            // Every page is uploaded again, so the lists start empty.
            contentPicture = ""
            contentWidth = ""
            contentHeight = ""
            oldContentPicture = ""
            oldContentWidth = ""
            oldContentHeight = ""
        }
        uploadContent(index)
    }

    /**
     * Uploads each paper's binary image in turn (UploadContentResult goes on to the next one),
     * then the colour images, then adds the paper.
     */
    internal fun uploadContent(index: Int = 0) {
        // papers[index] throws if index is out of range. The file is read from binaryPath here,
        // and uploadOldContent reads colorPath.
        val binary = File(papers[index].binaryPath)
        showLoading()
        viewModelScope.launch {
            get(
                api = {
                    // 轮廓图片
                    UploadContentFile(this@PaperActivity2Model, binary)()
                },
                success = {
                    UploadContentResult(this@PaperActivity2Model, index)(it)
                }
            )
        }
    }

    /**
     * Unlike uploadContent, this does not call showLoading.
     */
    internal fun uploadOldContent(index: Int = 0) {
        val color = File(papers[index].colorPath)
        viewModelScope.launch {
            get(
                api = {
                    // 原彩色图片
                    UploadOldContentFile(this@PaperActivity2Model, color)()
                },
                success = {
                    UploadOldContentResult(this@PaperActivity2Model, index)(it)
                }
            )
        }
    }

    /**
     * Both error branches hide the loading view. A message containing the permission keyword asks
     * for VIP payment through payVipLiveData; any other message is shown as a warning.
     */
    internal fun addPaper() {
        viewModelScope.launch {
            update(
                api = {
                    sendAddPaper()
                },
                success = {
                    onAddPaperResponse(it)
                    onAddPaperDone()
                },
                error = {
                    if (it.message.contains("权限")) {
                        payVipLiveData.value = true
                        hideLoading()
                    } else {
                        ToasterUtils.warning(it.message)
                        hideLoading()
                    }
                }
            )
        }
    }

    fun getPaperDetail() {
        // With no paperId there is nothing to load, and the method returns without a message.
        val id = paperId
        if (id.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            get(
                api = {
                    fetchPaperDetail()
                },
                success = {
                    applyPaperDetail(this, it)
                    // The pictures are downloaded off the main thread; refresh follows.
                    launch(Dispatchers.IO) { loadPaperDetailPictures(this, it) }
                }
            )
        }
    }

    /**
     * Branch order matters: canExport returns true first. After that, a colour toggle, a paper
     * that has no id yet, a changed picture or a new order each keeps the screen from going back.
     * Example: a new paper with paperId null returns false unless canExport is set.
     */
    fun canBack(): Boolean {
        return when {
            canExport -> {
                true
            }
            oldShowColor != showColor -> {
                false
            }
            paperId.isNullOrEmpty() -> {
                false
            }
            updatePicture -> {
                false
            }
            isSortUpdate() -> {
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Compares position by position, so a single moved page is enough to return true.
     */
    private fun isSortUpdate(): Boolean {
        for (index in papers.indices) {
            if (papers[index].index != papersIndex[index]) {
                return true
            }
        }
        return false
    }

    fun userIsVip() {
        viewModelScope.launch {
            get(
                {
                    // A null isStart counts as false, so payVipLiveData gets false.
                    cameraApi.getVipIsStart()
                },
                {
                    payVipLiveData.value = it.isStart == true
                }
            )
            get({ UserIsVipRequest(this@PaperActivity2Model)() }, { UserIsVipResult(this@PaperActivity2Model)(it) })
        }
    }

    /**
     * canExport is set only when the check returns true, after onExportChecked has run with the
     * listener.
     */
    fun export(listener: () -> Unit = {}) {
        showLoading()
        viewModelScope.launch {
            get(
                {
                    fetchNonMember()
                },
                {
                    onExportChecked(it, listener)
                    if (it) canExport = true
                }
            )
        }
    }

    // 将图片送到服务端去手写
    fun newPatOcrErase(sourcePath: String, success: (colorPath: String) -> Unit) {
        val binary = File(sourcePath)
        // If the file is missing, only a warning is shown, and success is not called.
        if (binary.exists()) {
            viewModelScope.launch {
                get2Result(
                    api = {
                        // 图片
                        requestNewPatOcrErase(this, binary)
                    },
                    success = {
                        applyNewPatOcrEraseResult(this, it, sourcePath, success)
                    },
                    error = {
                        ToasterUtils.warning(it.message)
                    },
                    complete = {
                        finishNewPatOcrErase(this)
                    }
                )
            }
        } else {
            ToasterUtils.warning("未找到原图用于去手写")
        }
    }

    /**
     * onSuccess gets the rectified, handwriting-erased picture, or null when there is none.
     */
    fun newPatOcrRectify2AndOcrErase(path: String, onSuccess: (res: String?) -> Unit) {
        val fileTemp = File(path)
        // A missing file gives a warning, and onSuccess is not called.
        if (fileTemp.exists()) {
            viewModelScope.launch {
                get5Ali(
                    api = {
                        // 图片
                        requestRectify2AndOcrErase(fileTemp)
                    },
                    success = {
                        handleRectifyAndEraseResponse(it, onSuccess)
                    },
                    error = {
                        handleRectifyAndEraseError(it, onSuccess)
                    }
                )
            }
        } else {
            ToasterUtils.warning("未找到拍摄/选择的图片")
        }
    }

    /**
     * onSuccess gets the rectified picture, or null when there is none.
     */
    fun newPatOcrRectify2(path: String, onSuccess: (res: String?) -> Unit) {
        val fileTemp = File(path)
        // A missing file gives a warning, and onSuccess is not called.
        if (fileTemp.exists()) {
            viewModelScope.launch {
                get5Ali(
                    api = {
                        // 图片
                        requestNewPatOcrRectify2(this, fileTemp)
                    },
                    success = {
                        handleRectifyResponse(it, onSuccess)
                    },
                    error = {
                        handleRectifyError(it, onSuccess)
                    }
                )
            }
        } else {
            ToasterUtils.warning("未找到拍摄/选择的图片")
        }
    }

    /**
     * Cuts the page into question boxes; on a failed request the page gets one default box.
     */
    fun newPatOcrCutQuestion(index: Int, success: () -> Unit) {
        // An out-of-range index returns without a warning, and success is not called.
        val paper = this.papers.getOrNull(index) ?: return
        val binary = File(paper.binaryPath)
        if (binary.exists()) {
            viewModelScope.launch {
                get2Result(
                    api = {
                        // 图片
                        requestNewPatOcrCutQuestion(this, binary)
                    },
                    success = {
                        applyNewPatOcrCutQuestionResult(this, it, paper, success)
                    },
                    error = {
                        handleNewPatOcrCutQuestionError(this, it, paper, success)
                    },
                    complete = {
                        finishNewPatOcrCutQuestion(this)
                    }
                )
            }
        } else {
            ToasterUtils.warning("未找到原图用于识别切分")
        }
    }

    /**
     * Adds to paper.border without clearing it, so calling this again on the same paper adds more
     * boxes.
     */
    internal fun add1Region(
        paper: Paper5,
        patOcrCut: NewPatOcrCutQuestionBean?,
        needCalc: Boolean
    ) {
        // Example: a 600x900 image gives spaces of 100 and 300 and a box Rect(100, 300, 500, 600),
        // which covers the middle two-thirds of the width and the middle third of the height.
        if (patOcrCut?.regions.isNullOrEmpty()) {
            // 没有识别到区域时，在图片中部放一个默认框
            val borderSpaceWidth = paper.sourceBitmapWidth / 6
            val borderSpaceHeight = paper.sourceBitmapHeight / 3
            paper.border.add(
                Paper5.Border(position = positionCount++).also {
                    it.boundingBoxInt = Rect(
                        borderSpaceWidth,
                        borderSpaceHeight,
                        borderSpaceWidth * 5,
                        borderSpaceHeight * 2
                    )
                    it.index = it.position
                    // All four view values use the same widthRatio, which keeps the box's aspect.
                    // Example: with widthRatio 0.5, the default box above becomes left 50, top
                    // 150, width 200 and height 150.
                    it.left = (it.boundingBoxInt!!.left * paper.widthRatio).toInt()
                    it.top = (it.boundingBoxInt!!.top * paper.widthRatio).toInt()
                    it.width =
                        (it.boundingBoxInt!!.width() * paper.widthRatio).toInt()
                    it.height =
                        (it.boundingBoxInt!!.height() * paper.widthRatio).toInt()
                }
            )
        } else {
            for (oldRegion in patOcrCut?.regions ?: arrayListOf()) {
                // boundingBox is a comma list of four corner points; items that are null or have
                // fewer than eight numbers are skipped. The Rect takes x and y of the first
                // corner, x of the second and y of the third. Example: "10,20,110,20,110,80,10,80"
                // gives Rect(10,20,110,80). toInt throws on text that is not an integer.
                val oldBoundingBox = oldRegion?.boundingBox?.split(",") ?: continue
                if (oldBoundingBox.size < 8) {
                    continue
                }
                paper.border.add(
                    Paper5.Border(position = positionCount++).also {
                        it.boundingBoxInt = Rect(
                            oldBoundingBox[0].toInt(),
                            oldBoundingBox[1].toInt(),
                            oldBoundingBox[2].toInt(),
                            oldBoundingBox[5].toInt()
                        )
                        it.index = it.position
                        it.left =
                            (it.boundingBoxInt!!.left * paper.widthRatio).toInt()
                        it.top = (it.boundingBoxInt!!.top * paper.widthRatio).toInt()
                        it.width =
                            (it.boundingBoxInt!!.width() * paper.widthRatio).toInt()
                        it.height =
                            (it.boundingBoxInt!!.height() * paper.widthRatio).toInt()
                    }
                )
            }
        }
    }

    fun calcPaperWidthRatio(paper: Paper5) {
        // ImageUtils.getSize returns width then height; when it returns null, the paper is left
        // unchanged.
        ImageUtils.getSize(paper.binaryPath)?.let {
            paper.sourceBitmapWidth = it[0]
            paper.sourceBitmapHeight = it[1]
            val width = paper.sourceBitmapWidth.toFloat()
            val height = paper.sourceBitmapHeight.toFloat()
            val ratio = width / height
            // The image is fitted inside the viewport. If it is wider in shape than the viewport,
            // its width fills the viewport. Example: a 1000x1500 viewport and a 2000x1000 image
            // give 1000/2000 = 0.5.
            if (ratio >= viewPager2Ratio) {
                paper.widthRatio = viewPager2Width.toFloat() / paper.sourceBitmapWidth
            } else {
                // Otherwise its height fills the viewport, since ratio*height/sourceWidth equals
                // height/sourceHeight. Example: a 1000x2000 image in the same viewport gives
                // 0.5*1500/1000 = 0.75, which is 1500/2000.
                paper.widthRatio = ratio * viewPager2Height / paper.sourceBitmapWidth
            }
        }
    }

}
