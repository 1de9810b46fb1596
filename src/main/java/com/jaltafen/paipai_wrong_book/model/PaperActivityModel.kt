/*
 * Holds the pages of one paper as colour pictures and turns each one into a binary picture. The
 * pages live in papers, and index is the LiveData cursor into that list. getNeedBinaryPath picks
 * the next page that has no binary picture. binaryPicture and imageProcessing send that page to
 * the scan server and then call themselves again until no page is left; when the server fails, an
 * OpenCV adaptive threshold made on the device is used instead. getPaper loads a saved paper
 * either into the pager or, when camera is set, as the start of the lists that new uploads add to.
 * updatePicture, showColor against oldShowColor, and the order in papersIndex together feed
 * canBack.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Base64
import android.util.SparseArray

import androidx.core.util.forEach
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLText
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import com.jaltafen.paipai_wrong_book.api.CameraApi
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.response.PaperDetail
import com.jaltafen.paipai_wrong_book.extension.rotatePicture
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.network.update
import com.jaltafen.paipai_wrong_book.utils.PictureHelper
import com.jaltafen.paipai_wrong_book.view.ProblemContentView
import com.welvalor.wrongbook.core.extension.getDocumentsPath
import com.welvalor.wrongbook.core.extension.getPicturesPath

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Request

import org.opencv.android.StaticHelper
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import com.jaltafen.paipai_wrong_book.utils.Global

class PaperActivityModel(application: Application) : SubjectModel(application) {

    /**
     * Only this class can change the value; outside code can just read it.
     */
    var type = 0
        private set

    /**
     * Holds the negated "angle" header of the last binarisation response, and 0 when the header is
     * missing. For example, a header of "90" gives -90f.
     */
    private var angle = 0f

    /**
     * The Retrofit service is built lazily, on first use.
     */
    internal val api by lazy { RetrofitClient.create(CameraApi::class.java) }

    /**
     * Position in papers of the page that is shown now. Every reader treats a null value as 0.
     */
    var index = MutableLiveData<Int>()

    /**
     * Assigns the same value again, or 0 when it is unset, so that observers fire and redraw the
     * current page after its pictures change.
     */
    fun refreshIndex() {
        index.value = index.value ?: 0
    }

    var papers = ArrayList<Paper5>()
    /**
     * Filled with each page's original index when a paper is loaded. isSortUpdate compares it
     * position by position with papers.
     */
    val papersIndex = ArrayList<Int>()     //记录进来时的排序顺序

    /**
     * Throws when papers is empty, because position 0 is then out of range.
     */
    fun getCurrentPicture(): String {
        return papers[index.value ?: 0].colorPath
    }

    /**
     * Set to true when the list itself changes (a load or a removal) so that the view rebuilds its
     * pages.
     */
    val refresh = MutableLiveData<Boolean>()

    /**
     * The page whose colour picture is being processed. imageProcessing writes its result path
     * into this page.
     */
    var binaryPaper: Paper5? = null
    var colorPath = ""
    var binaryPath = ""         //二值化图片的保存路径
    /**
     * The path of the picture made on the device after a server failure. When it equals binaryPath
     * at the end of processing, the fallback was used.
     */
    var binaryStandbyPath = ""

    /**
     * Works as a one-shot guard. The first getNeedBinaryPath call sets it and returns a page; a
     * second call returns "" until something clears it.
     */
    var stop = false
    /**
     * When false, getNeedBinaryPath clears stop first, so the guard never blocks.
     */
    var allowStop = true
    /**
     * Returns the colour path of the first page whose binaryPath is empty. If no page qualifies,
     * binaryPaper keeps its old value. imageProcessing nulls binaryPaper before calling, so in
     * that case this returns "" and the chain ends.
     */
    fun getNeedBinaryPath(): String {
        LogUtils.error("getNeedBinaryPath 1: stop $stop -- allowStop $allowStop")
        if (!allowStop) {
            stop = false
        }
        LogUtils.error("getNeedBinaryPath 2: stop $stop -- allowStop $allowStop")
        if (stop) {
            return ""
        }
        stop = true
        //只在找到未二值化的图片时替换
        papers.find { it.binaryPath.isEmpty() }?.let {
            binaryPaper = it
        }
        return binaryPaper?.colorPath ?: ""
    }

    /**
     * Set to true once the OpenCV loader has succeeded, so that localBinary does not load it
     * again.
     */
    private var initOpenCV = false

    /**
     * Sets the shared colorPath and a fresh output path in binaryPath. imageProcessing then reads
     * both fields from them.
     */
    fun binaryPicture(path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            colorPath = path
            binaryPath = MyApplication.app.getPicturesPath()
            imageProcessing()
        }
    }

    /**
     * Posted with the page the first time the server result is missing and the fallback replaced
     * it, so that the screen can offer a retry.
     */
    val retryImageProcessing = MutableLiveData<Paper5>()

    /**
     * Cleared after the first retry offer. Later fallbacks do not post again; the chain just goes
     * on.
     */
    var canRetryImageProcessing = true

    /**
     * 上传彩色图片，由服务器生成二值化图片；失败时等待并使用备用图片
     */
    internal fun imageProcessing() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val st = System.currentTimeMillis()
                LogUtils.error("imageProcessing: ST $st")
                //原始图片
                val builder = MultipartBody.Builder()
                builder.setType(MultipartBody.FORM)
                builder.addFormDataPart(
                    "b64",
                    Base64.encodeToString(File(colorPath).readBytes(), Base64.DEFAULT)
                )
                builder.addFormDataPart("filename", System.currentTimeMillis().toString() + ".jpg")
                val requestBody = builder.build()
                // 构造请求
                val request: Request = Request.Builder()
                    .url(Global.host("http://scan-a.example:8012/photo"))
                    .post(requestBody)
                    .build()
                val okHttpClient = RetrofitClient.okhttpClient16Seconds
                val okHttpClientResponse = okHttpClient.newCall(request).execute()
                // The server reports the rotation it found in a header. The value is stored
                // negated.
                angle = -(okHttpClientResponse.headers["angle"] ?: "0f").toFloat()
                LogUtils.error("imageProcessing angle: $angle")
                val response = okHttpClientResponse.body?.string() ?: ""
                // Bad Base64 throws and lands in the catch. An empty body decodes to nothing, so
                // no bitmap is saved and the existence check below throws instead.
                val decodedBinary = Base64.decode(response, Base64.DEFAULT)
                if (decodedBinary != null) {
                    val bitmap =
                        BitmapFactory.decodeByteArray(decodedBinary, 0, decodedBinary.size);
                    if (bitmap != null) {
                        ImageUtils.save(bitmap, binaryPath, Bitmap.CompressFormat.JPEG, true)
                    }
                }
                // A missing output file is turned into an exception so that it takes the same
                // fallback path as a network error.
                if (!File(binaryPath).exists()) throw IllegalStateException("binary not saved")
                val et = System.currentTimeMillis()
                LogUtils.error("imageProcessing: ET $et")
                LogUtils.error("imageProcessing: SUM ${(et - st) / 1000f}")
            } catch (e: Exception) {
                //在本地生成本图的备用图片
                binaryStandbyPath = localBinary(colorPath).ifEmpty { colorPath }
                standby = true
                //等待备用图片生成完成
                while (!standby) {
                    delay(50)
                }
                binaryPath = binaryStandbyPath
            } finally {
                // Runs after both success and fallback, so the page always gets some binary path.
                binaryPaper?.binaryPath = binaryPath
                // Only the first fallback posts a retry. It also stops the chain, because the next
                // page is not requested here.
                if (binaryStandbyPath == binaryPath && canRetryImageProcessing) {
                    canRetryImageProcessing = false
                    retryImageProcessing.postValue(binaryPaper)
                } else {
                    // Cleared so that getNeedBinaryPath cannot hand back this finished page again.
                    binaryPaper = null
                    val path = getNeedBinaryPath()
                    if (path.isEmpty()) {
                        // When no page is left, the finishing step runs on Main; otherwise the
                        // next page starts a new round.
                        launch(Dispatchers.Main) {
                            //处理完成
                            ImageProcessingFinish(this@PaperActivityModel)()
                        }
                    } else {
                        binaryPicture(path)
                    }
                }
            }
        }
    }

    internal var standby = false

    private fun createBinaryStandbyPicture(bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            val path = MyApplication.app.getPicturesPath()
            ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)
            binaryStandbyPath = path
            standby = true
        }
    }

    /**
     * Replaces both pictures of the current page. When no binaryPath is passed,
     * PictureHelper.networkBinary runs synchronously on IO to make one. The work runs in
     * GlobalScope, so clearing the ViewModel does not cancel it.
     */
    fun replaceCurrentPicture(colorPath: String, binaryPath: String = "") {
        showLoading()
        GlobalScope.launch(Dispatchers.IO) {
            updatePicture = true
            papers[index.value ?: 0].let {
                it.colorPath = colorPath
                it.binaryPath = binaryPath.ifEmpty { PictureHelper.networkBinary(colorPath) }
            }
            // Clears the guard so that getNeedBinaryPath can start a new chain for any page still
            // lacking a binary picture.
            stop = false
            launch(Dispatchers.Main) {
                getNeedBinaryPath().apply {
                    if (isEmpty()) {
                        //处理完成
                        hideLoading()
                    } else {
                        binaryPicture(this)
                    }
                }
            }
        }
    }

    /**
     * Removes the current page and clamps the cursor. With 3 pages at index 2, removal leaves
     * lastIndex 1, so the index becomes 1.
     */
    fun removeCurrentPicture() {
        updatePicture = true
        papers.removeAt(index.value ?: 0).run {
            // The order matters. On an empty list, lastIndex is -1; coerceAtMost gives -1 and
            // coerceAtLeast then lifts it to 0. coerceIn(0, -1) would throw instead.
            this@PaperActivityModel.index.value = (this@PaperActivityModel.index.value ?: 0)
                .coerceAtMost(papers.lastIndex).coerceAtLeast(0)
            refresh.value = true
        }
    }

    /**
     * Rotates both pictures of the current page by 90 degrees, each into a new file in the
     * pictures folder, then redraws the page.
     */
    fun rotateCurrentPicture() {
        showLoading()
        updatePicture = true
        viewModelScope.launch(Dispatchers.IO) {
            papers[index.value ?: 0].let {
                it.colorPath = it.colorPath.rotatePicture(
                    90f,
                    MyApplication.app.getPicturesPath()
                )
            }
            papers[index.value ?: 0].let {
                it.binaryPath = it.binaryPath.rotatePicture(
                    90f,
                    MyApplication.app.getPicturesPath()
                )
            }
            launch(Dispatchers.Main) {
                refreshIndex()
                hideLoading()
            }
        }
    }

    /**
     * Loads OpenCV on IO and reports the result on Main. The listener is expected to hide the
     * loading state.
     */
    fun initOpenCV(listener: (Boolean) -> Unit) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val success = StaticHelper.initOpenCV(false)
            launch(Dispatchers.Main) {
                listener(success)
            }
        }
    }

    /**
     * Sends the same upload as imageProcessing, but synchronously, and ignores the angle header.
     * It returns the saved path, or "" on any failure or when nothing was written.
     */
    private fun networkBinary(colorPath: String): String {
        try {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            builder.addFormDataPart(
                "b64",
                Base64.encodeToString(File(colorPath).readBytes(), Base64.DEFAULT)
            )
            builder.addFormDataPart("filename", System.currentTimeMillis().toString() + ".jpg")
            val requestBody = builder.build()
            // 构造请求
            val request: Request = Request.Builder()
                .url(Global.host("http://scan-a.example:8012/photo"))
                .post(requestBody)
                .build()

            val response =
                RetrofitClient.okhttpClient16Seconds.newCall(request).execute().body?.string() ?: ""
            val path = MyApplication.app.getPicturesPath()

            val decodedBinary = Base64.decode(response, Base64.DEFAULT)
            if (decodedBinary != null) {
                val bitmap =
                    BitmapFactory.decodeByteArray(decodedBinary, 0, decodedBinary.size);
                if (bitmap != null) {
                    ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)
                }
            }
            return if (File(path).exists()) path else ""
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Makes a binary picture on the device. It returns "" when OpenCV cannot load, when the file
     * cannot be decoded (bitmapToMat then throws), or on any other error.
     */
    private fun localBinary(colorPath: String): String {
        try {
            if (!initOpenCV) {
                initOpenCV = StaticHelper.initOpenCV(false)
                if (!initOpenCV) {
                    return ""
                }
            }

            val bitmap = BitmapFactory.decodeFile(colorPath)

            val src = Mat()
            val gray = Mat()

            Utils.bitmapToMat(bitmap, src) // 将bitmap转换成mat形式以便于处理

            Imgproc.cvtColor(src, gray, Imgproc.COLOR_RGB2GRAY) // 将图片变为灰度图
            val binary = Mat()
            // Uses a Gaussian-weighted 25×25 neighbourhood with constant 15. A pixel becomes 255
            // when it is brighter than the weighted local mean minus 15, and 0 otherwise, so
            // uneven lighting across a page is evened out.
            Imgproc.adaptiveThreshold( // 自适应阈值二值化
                gray,
                binary,
                255.0,
                Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C,
                Imgproc.THRESH_BINARY,
                25,
                15.0
            )
            // The result is written back into the decoded bitmap, and the native Mats are released
            // before the bitmap is saved.
            Utils.matToBitmap(binary, bitmap)
            src.release()
            gray.release()
            binary.release()

            val path = MyApplication.app.getPicturesPath()
            ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)

            return path
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Posts the binary picture to the OCR server. The response body comes back only on a 2xx
     * status; `use` closes the response, and any error gives "".
     */
    private fun networkOCR(binaryPath: String): String {
        try {
            //用二值化图片
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            builder.addFormDataPart(
                "b64",
                Base64.encodeToString(File(binaryPath).readBytes(), Base64.DEFAULT)
            )
            builder.addFormDataPart("filename", System.currentTimeMillis().toString() + ".jpg")
            val requestBody = builder.build()
            // 构造请求
            val request: Request = Request.Builder()
                .url(Global.host("http://scan-b.example:8013/ocr"))
                .post(requestBody)
                .build()
            val okHttpClient = RetrofitClient.okhttpClient16Seconds
            return okHttpClient.newCall(request).execute().use {
                if (it.isSuccessful) it.body?.string() ?: "" else ""
            }
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Runs the on-device text analyzer in local mode for Chinese. It joins the text of all blocks
     * with no separator, in SparseArray key order, and returns "" on failure.
     */
    private fun localOCR(binaryPath: String): String {
        var result = ""
        var analyzer: MLTextAnalyzer? = null
        try {
            //初始化ocr识别器
            analyzer = MLTextAnalyzer.Factory(MyApplication.app)
                .setLocalOCRMode(1)
                .setLanguage("zh")
                .create()
            val frame: MLFrame = MLFrame.fromBitmap(BitmapFactory.decodeFile(binaryPath))
            val blocks: SparseArray<MLText.Block>? = analyzer?.analyseFrame(frame)
            if (blocks != null) {
                //拼接所有文字块
                var text = ""
                blocks.forEach { _, block ->
                    text += block.stringValue
                }
                result = text
            }
        } catch (e: Exception) {
            //识别失败时返回空字符串
        } finally {
            // Stopping in finally releases the analyzer whether or not analysis threw.
            analyzer?.stop()
        }
        return result
    }

    /**
     * Parses OCR JSON into a Problem and asks the API to turn it into a document. A parse failure
     * or a network failure gives "".
     */
    private suspend fun jsonToWord(text: String): String {
        return try {
            val result: ProblemContentView.Problem = GsonUtils.fromJson(
                text,
                object : TypeToken<ProblemContentView.Problem>() {}.type
            )
            api.jsonToWord(result).data ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The text after the last dot in the URL is appended to the documents path. For "a/b.docx"
     * that text is "docx"; a URL with no dot appends the whole URL.
     */
    private suspend fun download(url: String): String {
        var path =
            MyApplication.app.getDocumentsPath(".") + url.substring(url.lastIndexOf(".") + 1)
        // Copies the stream in 4096-byte chunks. The `use` blocks close both streams even if the
        // copy throws.
        withContext(Dispatchers.IO) {
            api.downloadFile(url).byteStream().use { inputStream ->
                // 保存到本地
                File(path).outputStream().use { fileOut ->
                    val buf = ByteArray(4096)
                    var len: Int
                    while (inputStream.read(buf).also { len = it } != -1) {
                        fileOut.write(buf, 0, len)
                    }
                }
            }
        }
        return path
    }

    /**
     * Id of the saved paper. When it is null or empty, the paper is new and unsaved, and getPaper
     * does nothing.
     */
    var paperId: String? = null

    var preview = false

    /**
     * When true, getPaper merges camera pages into the saved paper instead of showing its pages.
     * It also skips the loading state, because uploadContent shows it.
     */
    var camera = false

    fun getPaper() {
        if (paperId.isNullOrEmpty()) return
        if (!camera) showLoading()
        viewModelScope.launch {
            get(
                {
                    api.getPaperDetail(paperId)
                },
                { detail ->
                    saveType = 1

                    gradeId = detail.gradeId ?: ""
                    subjectId = detail.subjectId ?: ""
                    paperName = detail.paperName ?: ""
                    subjectName = detail.subjectName ?: ""

                    if (camera) {
                        // The pages from the camera are added to the saved paper: its picture
                        // lists are the start of the lists the upload appends to.
                        allowStop = false
                        oldContentPicture = detail.oldPaperPath ?: ""
                        oldContentWidth = detail.oldPaperWidth ?: ""
                        oldContentHeight = detail.oldPaperHeight ?: ""
                        contentPicture = detail.paperPath ?: ""
                        contentWidth = detail.paperWidth ?: ""
                        contentHeight = detail.paperHeight ?: ""
                        uploadContent()
                    } else {
                        // Runs on IO because the Glide downloads inside block their thread.
                        launch(Dispatchers.IO) { loadPaperPictures(detail) }
                    }
                })
        }
    }

    /**
     * Downloads the saved pages: the colour pictures (oldPaperPath) and the binary ones
     * (paperPath), each URL carrying its questions' ids after "?id=". The pager is refreshed on
     * Main once all are on disk.
     */
    private suspend fun loadPaperPictures(detail: PaperDetail) {
        val list = ArrayList<Paper5>()
        var failed = false
        try {
            // Binary URLs are paired with colour URLs by position; a colour page with no binary
            // partner gets "".
            val binaries = detail.paperPath?.split(",").orEmpty()
            detail.oldPaperPath?.split(",")?.forEachIndexed { i, url ->
                val color = Glide.with(MyApplication.app).downloadOnly().load(url).submit().get()
                val binary = binaries.getOrNull(i)?.let {
                    Glide.with(MyApplication.app).downloadOnly().load(it).submit().get().path
                } ?: ""
                list.add(
                    Paper5(
                        binaryPath = binary,
                        colorPath = color.path,
                        index = i,
                        showColor = detail.oldPaperIsShow == 1,
                        problemIds = url.split("?id=").getOrNull(1) ?: ""
                    )
                )
            }
        } catch (e: Exception) {
            LogUtils.error("loadPaperPictures: $e")
            failed = true
        }
        withContext(Dispatchers.Main) {
            // On failure the current pages stay untouched and only a warning is shown.
            if (failed) {
                hideLoading()
                ToasterUtils.warning("试卷图片加载失败")
                return@withContext
            }
            papers.clear()
            papers.addAll(list)
            papersIndex.clear()
            // Snapshots the load order, and the colour flag below, as the baseline that canBack
            // compares against.
            papersIndex.addAll(list.map { it.index })
            oldShowColor = detail.oldPaperIsShow == 1
            refreshIndex()
            refresh.value = true
        }
    }

    /**
     * Returns true when leaving needs no unsaved-changes prompt. The checks run in order, so a
     * paper that can be exported always allows leaving.
     */
    fun canBack(): Boolean {
        //可导出
        if (canExport) return true
        //修改彩色
        if (oldShowColor != showColor) return false
        //新增未保存
        if (paperId.isNullOrEmpty()) return false
        //修改图片
        if (updatePicture) return false
        //修改排序
        if (isSortUpdate()) return false
        return true
    }

    /**
     * Returns true at the first position where the current order differs from the loaded one. For
     * example, loaded [0,1,2] reordered to [1,0,2] differs at position 0.
     */
    private fun isSortUpdate(): Boolean {
        papers.forEachIndexed { index, paper ->
            if (paper.index != papersIndex[index]) {
                return true
            }
        }
        return false
    }

    /**
     * Set by replace, remove and rotate. canBack reads it.
     */
    var updatePicture = false

    val save = MutableLiveData<Boolean>()

    /**
     * The request is built by SaveRequest, and its result is handed with path to SaveDispatch.
     */
    fun save(path: String) {
        showLoading()
        viewModelScope.launch {
            get(
                {
                    SaveRequest(this@PaperActivityModel)()
                },
                {
                    SaveDispatch(this@PaperActivityModel, path)(this, it)
                })
        }
    }

    val export = MutableLiveData<Boolean>()

    /**
     * The API answers whether free exports remain. If true, the listener runs; otherwise export
     * becomes false.
     */
    fun export(listener: () -> Unit = {}) {
        showLoading()
        viewModelScope.launch {
            get(
                {
                    api.nonMember(10)
                },
                {
                    // Free exports left: go on; none left: the screen offers VIP.
                    hideLoading()
                    if (it) listener() else export.value = false
                })
        }
    }

    /**
     * Scales the current picture to a width of 1024, keeping its ratio, if it is wider. It then
     * binarises the picture (server first, OpenCV second) and stores the OCR text in the page's
     * wordPath.
     */
    fun convertWord(listener: () -> Unit = {}) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var bitmap = BitmapFactory.decodeFile(getCurrentPicture())
                if (bitmap != null) {
                    val width = bitmap.width
                    val height = bitmap.height
                    //宽度超过1024时等比缩小
                    if (width > 1024) {
                        // For a 2048×1536 picture, the scale is 0.5 and the new height is 1024 /
                        // (2048 / 1536) = 768.
                        val scale = 1f * 1024 / width
                        val matrix = Matrix()
                        matrix.postScale(scale, scale, 0f, 0f)
                        val matrixBitmap = Bitmap.createBitmap(
                            1024,
                            (1024f / (width * 1f / height)).toInt(),
                            Bitmap.Config.RGB_565
                        )
                        Canvas(matrixBitmap).drawBitmap(bitmap, matrix, Paint())
                        bitmap = matrixBitmap
                    }
                    val path = MyApplication.app.getPicturesPath()
                    ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)
                    //优先使用服务器二值化，失败时使用OpenCV
                    val binary = networkBinary(path).ifEmpty { localBinary(path) }
                    // OCR falls back to the scaled colour picture when both binarisation paths
                    // returned "".
                    papers[index.value ?: 0].wordPath = networkOCR(binary.ifEmpty { path })
                }
            } catch (e: Exception) {
                //转换失败时不处理
            }
            // Runs even after a swallowed failure, so the loading state is always hidden and the
            // listener always called.
            launch(Dispatchers.Main) {
                hideLoading()
                listener()
            }
        }
    }

    var saveType = 0

    var selectedGrade: Content? = null

    var showColor = false
    /**
     * The colour flag of the loaded paper. canBack treats any difference from showColor as an
     * unsaved change.
     */
    var oldShowColor = false

    var canExport = false

    var openExport = false

    /**
     * The old* fields hold the colour pictures and the content* fields the binary ones, as
     * comma-joined strings filled from the saved paper in getPaper.
     */
    var oldContentPicture = ""
    var oldContentWidth = ""
    var oldContentHeight = ""
    var contentPicture = ""
    var contentWidth = ""
    var contentHeight = ""

    val uploadContent = MutableLiveData<Boolean>()

    var gradeId = ""
    var gradeName = ""
    var paperName = ""
    var subjectId = ""
    var subjectName = ""

    /**
     * Uploads the colour picture of the page at index, then passes the server result to
     * applyUploadedOldContent.
     */
    internal fun uploadOldContent(index: Int = 0) {
        val file = File(papers[index].colorPath)
        viewModelScope.launch {
            get(
                {
                    api.uploadPictureProblem(
                        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody())
                    )
                },
                {
                    applyUploadedOldContent(index, it)
                }
            )
        }
    }

    /**
     * Uploads the binary picture of the page at index. The file is read when the request body is
     * built, so the page needs a binary path by then.
     */
    fun uploadContent(index: Int = 0) {
        val file = File(papers[index].binaryPath)
        showLoading()
        viewModelScope.launch {
            get(
                {
                    api.uploadPictureProblem(
                        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody())
                    )
                },
                {
                    applyUploadedContent(index, it)
                }
            )
        }
    }

    /**
     * Sends the grade change and, on success, calls onGradeSelected.
     */
    internal fun changeGrade(id: String) {
        viewModelScope.launch {
            update(
                {
                    changeGradeRequest(id)
                },
                {
                    onGradeSelected()
                }
            )
        }
    }

    /**
     * Checks the name first and then the subject. Each failure hides the loading state the caller
     * showed and returns before any request is sent.
     */
    internal fun addPaper() {
        if (paperName.isEmpty()) {
            ToasterUtils.warning("请输入试卷名称")
            hideLoading()
            return
        }
        if (subjectId.isEmpty()) {
            ToasterUtils.warning("请选择科目")
            hideLoading()
            return
        }
        viewModelScope.launch {
            update(
                {
                    addPaperRequest()
                },
                {
                    onAddPaperResponse(it)
                }
            )
        }
    }
}
