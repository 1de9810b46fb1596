package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Rect
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.BuildConfig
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

    internal val cameraApi by lazy { createCameraApi(CameraApi::class.java) }

    var type = 0
        private set

    var index = MutableLiveData<Int>()
    var papers = ArrayList<Paper5>()
    val papersIndex = ArrayList<Int>()
    val refresh = MutableLiveData<Boolean>()
    var viewPager2Width = 0
    var viewPager2Height = 0
    var viewPager2Ratio = 0.0f

    var openExport = false
    var canExport = false
    var updatePicture = false
    var oldShowColor = false

    var showColor = false

    var mode = 0

    var paperId: String? = null

    private var positionCount = 0
    var colorPath: String = ""
    var binaryPath: String = ""

    private var contentPicture = ""
    private var contentWidth = ""
    private var contentHeight = ""

    val uploadContent = MutableLiveData<Boolean>()

    private var oldContentPicture = ""
    private var oldContentWidth = ""
    private var oldContentHeight = ""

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

    val currentPaper: Paper5?
        get() {
            // getOrNull turns an out-of-range index into null instead of throwing, and an unset
            // index counts as 0.
            return papers.getOrNull(index.value ?: 0)
        }

    fun getCurrentPicture(): String? {
        return currentPaper?.colorPath
    }

    fun refreshIndex() {
        index.value = index.value ?: 0
    }

    fun replaceCurrentPicture(colorPath: String, binaryPath: String = "") {
        showLoading()
        // GlobalScope is not cancelled with the ViewModel, so this finishes even after the screen
        // closes. The paper is read at run time, so a change of index in between changes the
        // target.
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
            // LiveData.value must be set on the main thread.
            launch(Dispatchers.Main) {
                hideLoading()
                refresh.value = true
            }
        }
    }

    fun removeCurrentPicture() {
        updatePicture = true
        // Re-emitting the same index makes observers read the paper that shifted into this slot.
        // After removing the last one, currentPaper is null.
        papers.removeAt(index.value ?: 0)
        refreshIndex()
        refresh.value = true
    }

    fun rotateCurrentPicture() {
        showLoading()
        // Both copies are turned by 90° so the binary image stays aligned with the colour image.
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

    fun checkAndUploadPaper(index: Int = 0) {
        when {
            // Only the first missing field is reported. Name is checked before subject.
            paperName.isEmpty() -> {
                ToasterUtils.warning("请输入试卷名称")
                return
            }
            subjectId.isEmpty() -> {
                ToasterUtils.warning("请选择科目")
                return
            }
        }
        uploadContent(index)
    }

    /**
     * Uploads each paper's binary image in turn by recursing on index. A failure stops the chain.
     * Each success overwrites contentPicture, contentWidth and contentHeight, so the values from
     * the last paper reach addPaper. An empty papers list makes papers[index] throw.
     */
    private fun uploadContent(index: Int = 0) {
        val binary = File(papers[index].binaryPath)
        showLoading()
        viewModelScope.launch {
            get(
                request = {
                    // 轮廓图片
                    cameraApi.uploadPictureProblem(
                        MultipartBody.Part.createFormData("file", binary.name, binary.asRequestBody())
                    )
                },
                success = {
                    if (it.content?.objectId == null) {
                        hideLoading()
                        ToasterUtils.warning("上传原图失败")
                    } else {
                        contentPicture = it.content!!.objectId!!
                        // Throws if the server returns an objectId without width or height.
                        contentWidth = it.content!!.width!!
                        contentHeight = it.content!!.height!!
                        if (index + 1 == papers.size) {
                            // Colour images start over from index 0 only after every binary upload
                            // has finished.
                            uploadOldContent()
                        } else {
                            uploadContent(index + 1)
                        }
                    }
                }
            )
        }
    }

    private fun uploadOldContent(index: Int = 0) {
        val color = File(papers[index].colorPath)
        viewModelScope.launch {
            get(
                request = {
                    // 原彩色图片
                    cameraApi.uploadPictureProblem(
                        MultipartBody.Part.createFormData("file", color.name, color.asRequestBody())
                    )
                },
                success = {
                    if (it.content?.objectId == null) {
                        hideLoading()
                        ToasterUtils.warning("上传原彩色图片失败")
                    } else {
                        oldContentPicture = it.content!!.objectId!!
                        oldContentWidth = it.content!!.width!!
                        oldContentHeight = it.content!!.height!!
                        if (index + 1 == papers.size) {
                            addPaper()
                        } else {
                            uploadOldContent(index + 1)
                        }
                    }
                }
            )
        }
    }

    private fun addPaper() {
        viewModelScope.launch {
            update(
                request = {
                    cameraApi.addPaper(
                        AddPaperRequest(
                            gradeId, paperId, oldContentHeight, if (showColor) 1 else 2, oldContentPicture,
                            oldContentWidth, contentHeight, paperName, contentPicture, contentWidth, subjectId, type
                        )
                    )
                },
                success = {
                    hideLoading()
                    uploadContent.value = true
                },
                error = {
                    if (it?.message?.contains("权限") == true) {
                        payVipLiveData.value = true
                    } else {
                        ToasterUtils.warning(it?.message ?: "未知错误")
                        hideLoading()
                    }
                }
            )
        }
    }

    fun getPaperDetail() {
        val id = paperId
        if (id.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            get(
                request = {
                    fetchPaperDetail()
                },
                success = {
                    openExport = it.paper?.exportStatus ?: 0 == 1
                    paperName = it.paper?.paperName ?: ""
                    subjectId = it.paper?.subjectId ?: ""
                    subjectName = it.paper?.subjectName ?: ""
                    val pictureList = it.paper?.pictureList ?: arrayListOf()
                    val pictureListIndex = it.paper?.pictureListIndex ?: arrayListOf()
                    check(pictureList.size == pictureListIndex.size) { "服务端返回彩图图片与题目数量不一致！" }
                    oldShowColor = pictureList.find { it.state != 1 } == null
                    showColor = oldShowColor
                    val iterator = papersIndex.iterator()
                    while (iterator.hasNext()) {
                        iterator.next()
                        positionCount--
                        iterator.remove()
                    }
                    papers.forEachIndexed { index, paper ->
                        val question = checkNotNull(it.paper?.pictureListIndex?.find { it.pictureIndex == index + 1 })
                        paper.binaryPath = question.pictureList?.firstOrNull { it.state != 1 }?.pictureUrl ?: ""
                        paper.colorPath = question.pictureList?.firstOrNull { it.state == 1 }?.pictureUrl ?: ""
                        paper.revokeIndex.addAll(question.revokeList ?: arrayListOf())
                        paper.index = index + 1
                    }
                    it.paper?.pictureListMsg?.forEach {
                        val paper = Paper5().apply {
                            this.index = it.pictureIndex ?: 0
                            binaryPath = it.pictureList?.firstOrNull { it.state == 2 }?.pictureUrl ?: ""
                            colorPath = it.pictureList?.firstOrNull { it.state == 1 }?.pictureUrl ?: ""
                            // binaryPath must be set before this call, because the ratio is read
                            // from that file's size.
                            calcPaperWidthRatio(this)
                            it.coordinateList?.map {
                                Paper5.Border().apply {
                                    // Server coordinates are in image pixels and are multiplied by
                                    // widthRatio to get view pixels.
                                    left = ((it.x ?: 0) * widthRatio).toInt()
                                    top = ((it.y ?: 0) * widthRatio).toInt()
                                    width = ((it.width ?: 0) * widthRatio).toInt()
                                    height = ((it.height ?: 0) * widthRatio).toInt()
                                    errorRedrawMsg = it.errorRedrawMsg
                                    searchQuestionMsg = it.searchQuestionMsg
                                    revokeType = it.revokeType
                                    remark = it.remark
                                    index = it.number ?: 0
                                    boundingBoxInt =
                                        Rect(left, top, left + (it.width ?: 0), top + (it.height ?: 0))
                                    // Drops one bracket level at each end. For example,
                                    // "[[1,2],[3,4]]" becomes "[1,2],[3,4]".
                                    boundingBox = (it.coordinates ?: "").replace("[[", "[").replace("]]", "]")
                                }
                            }?.let {
                                this.border.addAll(it)
                            }
                        }
                        papers.add(paper)
                        papersIndex.add(it.pictureIndex ?: 0)
                    }
                    refresh.value = true
                }
            )
        }
    }

    fun canBack(): Boolean {
        // Order matters. Once canExport is set, leaving is allowed whatever else changed.
        // Otherwise a colour toggle, an unsaved paper, an edited picture or a reordering blocks
        // it.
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
     * Expects papersIndex to hold an entry for each position in papers, compared pair by pair.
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
                    cameraApi.getVipIsStart()
                },
                {
                    payVipLiveData.value = it.isStart == true
                }
            )
        }
    }

    fun export(listener: () -> Unit = {}) {
        showLoading()
        viewModelScope.launch {
            get(
                {
                    fetchNonMember()
                },
                {
                    listener.invoke()
                    hideLoading()
                    // Set after the listener runs. From then on canBack returns true.
                    canExport = true
                }
            )
        }
    }

    // 将图片送到服务端去手写
    fun newPatOcrErase(sourcePath: String, success: (colorPath: String) -> Unit) {
        val binary = File(sourcePath)
        if (binary.exists()) {
            viewModelScope.launch {
                get2Result(
                    get = {
                        // 图片
                        requestNewPatOcrErase(this, binary)
                    },
                    success = {
                        success.invoke(it.colorPicture ?: sourcePath)
                    },
                    error = {
                        ToasterUtils.warning(it?.message ?: "未知错误")
                    }
                )
            }
        } else {
            ToasterUtils.warning("未找到原图用于去手写")
        }
    }

    fun newPatOcrRectify2AndOcrErase(path: String, onSuccess: (res: String) -> Unit) {
        val fileTemp = File(path)
        if (fileTemp.exists()) {
            viewModelScope.launch {
                get5Ali(
                    get = {
                        // 图片
                        requestRectify2AndOcrErase(fileTemp)
                    },
                    success = {
                        onSuccess.invoke(it ?: "")
                    },
                    standardError = {
                        if (!BuildConfig.DEBUG) {
                            return@get5Ali false
                        }
                        onSuccess.invoke("")
                        true
                    },
                    error = {
                        ToasterUtils.warning(it?.message ?: "未知错误")
                    }
                )
            }
        } else {
            ToasterUtils.warning("未找到拍摄/选择的图片")
        }
    }

    fun newPatOcrRectify2(path: String, onSuccess: (res: String) -> Unit) {
        val fileTemp = File(path)
        if (fileTemp.exists()) {
            viewModelScope.launch {
                get5Ali(
                    get = {
                        // 图片
                        requestNewPatOcrRectify2(this, fileTemp)
                    },
                    success = {
                        onSuccess.invoke(it.colorPicture ?: "")
                    },
                    standardError = {
                        if (!BuildConfig.DEBUG) {
                            return@get5Ali false
                        }
                        onSuccess.invoke("")
                        true
                    },
                    error = {
                        ToasterUtils.warning(it?.message ?: "未知错误")
                    }
                )
            }
        } else {
            ToasterUtils.warning("未找到拍摄/选择的图片")
        }
    }

    fun newPatOcrCutQuestion(index: Int, success: () -> Unit) {
        // An index outside papers returns without any message.
        val paper = this.papers.getOrNull(index) ?: return
        val binary = File(paper.binaryPath)
        if (binary.exists()) {
            viewModelScope.launch {
                get2Result(
                    get = {
                        // 图片
                        requestNewPatOcrCutQuestion(this, binary)
                    },
                    success = { it ->
                        add1Region(paper, it, true)
                        success.invoke()
                    },
                    standardError = standardError2@{
                        // Release builds leave the error to the default handling. Debug builds add
                        // the centred default box and carry on as if successful.
                        if (!BuildConfig.DEBUG) {
                            return@standardError2 false
                        }
                        add1Region(paper, null, false)
                        success.invoke()
                        true
                    },
                    error = {
                        ToasterUtils.warning(it?.message ?: "未知错误")
                    }
                )
            }
        } else {
            ToasterUtils.warning("未找到原图用于识别切分")
        }
    }

    private fun add1Region(
        paper: Paper5,
        patOcrCut: NewPatOcrCutQuestionBean?,
        needCalc: Boolean
    ) {
        // The fallback box spans the middle two thirds across and the middle third down. For a
        // 1200x900 image it is Rect(200, 300, 1000, 600), and it is then scaled by widthRatio into
        // view coordinates.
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
                    it.left = (it.boundingBoxInt!!.left * paper.widthRatio).toInt()
                    it.top = (it.boundingBoxInt!!.top * paper.widthRatio).toInt()
                    it.width =
                        (it.boundingBoxInt!!.width() * paper.widthRatio).toInt()
                    it.height =
                        (it.boundingBoxInt!!.height() * paper.widthRatio).toInt()
                }
            )
        } else {
            // boundingBox is expected as eight comma-separated integers. Items 0 and 1 give left
            // and top, item 2 gives right and item 5 gives bottom. Shorter lists are skipped, and
            // a value that is not an integer makes toInt throw.
            for (oldRegion in patOcrCut?.regions ?: arrayListOf()) {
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

    /**
     * Scales the image to fit inside the pager. A wide image is bound by width: widthRatio =
     * viewPager2Width / sourceWidth. A tall image is bound by height: (w/h)·H/w reduces to
     * viewPager2Height / sourceHeight. With a 1000x1000 pager (ratio 1.0), a 2000x1000 image gives
     * 1000/2000 = 0.5, and a 1000x2000 image gives 0.5·1000/1000 = 0.5. If the size cannot be
     * read, the paper is left unchanged. While viewPager2Ratio is still 0, every image takes the
     * width branch.
     */
    fun calcPaperWidthRatio(paper: Paper5) {
        ImageUtils.getSize(paper.binaryPath)?.let {
            paper.sourceBitmapWidth = it[0]
            paper.sourceBitmapHeight = it[1]
            val width = paper.sourceBitmapWidth.toFloat()
            val height = paper.sourceBitmapHeight.toFloat()
            val ratio = width / height
            if (ratio >= viewPager2Ratio) {
                paper.widthRatio = viewPager2Width.toFloat() / paper.sourceBitmapWidth
            } else {
                paper.widthRatio = ratio * viewPager2Height / paper.sourceBitmapWidth
            }
        }
    }

}
