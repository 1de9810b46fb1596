/*
 * Turns a named paper's question list from the API into printable page content, and downloads the
 * paper's Word and PDF exports to local storage. With mode 1, vipPaper fills vipContents and marks
 * which questions stand alone on a page; any other mode uses normalPaper, which measures each
 * question against the print paper height to fill normalContents. Callers set name, label, answer,
 * ai, mode and paperSize first, because every request and local file path is built from them when
 * the call starts. Results come back through the paper and html LiveData or through callbacks.
 * Downloads run on the IO dispatcher and report on Main.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.os.Build
import android.os.Environment
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.NormalPaper
import com.jaltafen.paipai_wrong_book.bean.VipPaper
import com.jaltafen.paipai_wrong_book.extension.getDrawable
import com.jaltafen.paipai_wrong_book.extension.getEncodeBase64
import com.jaltafen.paipai_wrong_book.extension.getHtml
import com.jaltafen.paipai_wrong_book.network.get
import com.jaltafen.paipai_wrong_book.request.Paper
import com.jaltafen.paipai_wrong_book.response.Paper2
import com.jaltafen.paipai_wrong_book.view.ProblemContentView
import com.xulin.display.extension.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * Network work runs in viewModelScope, so a launched request or download ends with the model's
 * scope. showLoading comes from CoreModel.
 */
class PrintActivityModel(application: Application) : CoreModel(application) {

    /**
     * Created from RetrofitClient.instance on first use and reused after that.
     */
    internal val api: CoreApi by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }
    /**
     * When true, paper info comes from getAIPaperInfo, check asks nonMember, and each content id
     * ends in 1 instead of 0.
     */
    var ai = false
    /**
     * Chooses the layout: 1 runs vipPaper, and any other value runs normalPaper. getPaper_2 also
     * posts this value to paper once the contents are built.
     */
    var mode = 0
    /**
     * Only the value 1 changes anything here. It selects the 210:297 aspect in getPrintPaperHeight
     * instead of 130:185.
     */
    var paperSize = 0
    var pdfCanUse = false
    var resultCount = 0
    /**
     * Set by getPaperWord and getWord before a Word request. It is cleared after the download
     * reports back, or in getPaperWord when the request completes without a result. getWord
     * returns early while it is true.
     */
    var wordDownloading = false
    /**
     * Empty until set. vipPaper and normalPaper set it to the expected local PDF path, and getPdf
     * sets it after a successful download. getPdf hands back any non-empty value without
     * downloading.
     */
    var pdfPath = ""
    /**
     * Set only after a .docx download succeeds. Once it is non-empty, getWord does nothing.
     */
    var wordPath = ""
    var name = ""
    /**
     * Sent as fileType in Paper and as label to getPaperInfo. answer below is sent the same way,
     * as exportAns and answer.
     */
    var label = "1"
    var answer = "0"
    /**
     * Receives pdfPath in getHtml_2 after the contents are rebuilt.
     */
    val html = MutableLiveData<String>()
    val pdf = MutableLiveData<String>()
    /**
     * Receives mode in getPaper_2 after vipContents or normalContents is rebuilt, so an observer
     * knows which list to read.
     */
    val paper = MutableLiveData<Int>()
    /**
     * Cleared and refilled by vipPaper. Each item's page and single are rewritten by the pairing
     * loop at the end of that method.
     */
    val vipContents = arrayListOf<VipPaper.Content>()
    /**
     * Cleared and refilled by normalPaper. When answerShowPlace is 1, it holds all question items
     * followed by all answer items.
     */
    val normalContents = arrayListOf<NormalPaper.Content>()
    var qyhc = arrayListOf<Int>()
    /**
     * Wrapping width for vip text layouts and the cap that vip image heights are scaled against.
     * The width below plays the same role in normalPaper.
     */
    private val vipMaxPictureWidth = 444.dp
    private val normalMaxPictureWidth = 642.dp
    var watermark = true

    /**
     * Starts the Word download and the paper-info request together. The two share resultCount, and
     * each resets it to 0 when its coroutine starts.
     */
    fun getPaper_2() {
        showLoading()
        getPaperWord()
        // The path gets no extension here. vipPaper and normalPaper add .pdf to it.
        viewModelScope.launch {
            resultCount = 0
            // On API 29 and above the app-specific Downloads directory is used, otherwise the
            // external storage root. The `!!` assumes getExternalFilesDir returns a directory.
            var path = if (Build.VERSION.SDK_INT >= 29) {
                getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
            } else {
                Environment.getExternalStorageDirectory().path
            }
            path += File.separator + name

            val paper = Paper(
                name = name,
                fileType = label,
                exportAns = answer
            )
            get({
                // The AI endpoint takes the whole Paper object. The other endpoint takes the name
                // plus the label and answer read back from that object.
                if (ai) api.getAIPaperInfo(paper) else api.getPaperInfo(paperName = name, label = paper.label, answer = paper.answer)
            }, { result ->
                if (mode == 1) {
                    // Both builders rebuild their list from scratch and set pdfPath before paper
                    // is posted below.
                    vipPaper(result, path)
                } else {
                    normalPaper(result, path)
                }
                // Posted after the list is filled, so an observer that reads vipContents or
                // normalContents on this change sees the new items.
                this@PrintActivityModel.paper.value = mode
            }, complete = {
                resultCount++
            })
        }
    }

    /**
     * Downloads the Word export without checking wordDownloading or wordPath first. getWord is the
     * guarded entry point.
     */
    fun getPaperWord() {
        wordDownloading = true
        viewModelScope.launch {
            resultCount = 0
            var path = if (Build.VERSION.SDK_INT >= 29) {
                getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
            } else {
                Environment.getExternalStorageDirectory().path
            }
            path += File.separator + name
            val paper = Paper(
                name = name,
                fileType = label,
                exportAns = answer
            )
            // Records whether a result arrived. If the request completes without one, the complete
            // callback clears wordDownloading. Otherwise the download callback clears it.
            var started = false
            get({
                api.getPaperWord(paper)
            }, { result ->
                started = true
                // The success callback runs on Main after the IO copy. wordPath is only set when
                // the copy finished without an exception.
                download(result, "$path.docx") { success ->
                    if (success) {
                        wordPath = "$path.docx"
                    }
                    wordDownloading = false
                }
            }, complete = {
                if (!started) {
                    // This case means no download was started, so nothing else would reset the
                    // flag.
                    wordDownloading = false
                }
            })
        }
    }

    /**
     * Same fetch-and-build steps as getPaper_2, but without the Word download. It posts pdfPath to
     * html instead of posting mode to paper.
     */
    fun getHtml_2() {
        showLoading()
        viewModelScope.launch {
            resultCount = 0
            var path = if (Build.VERSION.SDK_INT >= 29) {
                getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
            } else {
                Environment.getExternalStorageDirectory().path
            }
            path += File.separator + name

            val paper = Paper(
                name = name,
                fileType = label,
                exportAns = answer
            )
            get({
                if (ai) api.getAIPaperInfo(paper) else api.getPaperInfo(paperName = name, label = paper.label, answer = paper.answer)
            }, { result ->
                if (mode == 1) {
                    vipPaper(result, path)
                } else {
                    normalPaper(result, path)
                }
                // This is the path vipPaper or normalPaper just set. It does not mean a PDF exists
                // there.
                html.value = pdfPath
            }, complete = {
                resultCount++
            })
        }
    }

    /**
     * Hands the caller the PDF path, downloading it first when pdfPath is empty. Since vipPaper
     * and normalPaper also set pdfPath, after either has run this returns at once. On a failed
     * download the listener is never called.
     */
    fun getPdf(listener: (String) -> Unit) {
        if (pdfPath.length > 0) {
            listener(pdfPath)
        } else {
            showLoading()
            // The local file is <base dir>/<name>.pdf, built the same way as in the other
            // fetchers.
            viewModelScope.launch {
                var path = if (Build.VERSION.SDK_INT >= 29) {
                    getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
                } else {
                    Environment.getExternalStorageDirectory().path
                }
                path += File.separator + name

                val paper = Paper(
                    name = name,
                    fileType = label,
                    exportAns = answer
                )
                get({
                    // The result is treated as a URL string and passed to download.
                    api.getPaperPDF(paper)
                }, { result ->
                    download(result, "$path.pdf") { success ->
                        if (success) {
                            // Assigned before the listener runs, so a second getPdf call returns
                            // this path directly.
                            pdfPath = "$path.pdf"
                            listener(pdfPath)
                        }
                    }
                })
            }
        }

    }

    /**
     * Starts a guarded Word download. It sets wordDownloading before launching, so a second call
     * made before the coroutine runs also returns early.
     */
    fun getWord() {
        // Returns while any Word download is running, and also once wordPath is set.
        if (wordDownloading) {
            return
        }
        if (wordPath.length > 0) {
            return
        }
        showLoading()
        // Set on the calling thread rather than inside the coroutine, so the guard above takes
        // effect right away.
        wordDownloading = true
        viewModelScope.launch {
            var path = if (Build.VERSION.SDK_INT >= 29) {
                getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
            } else {
                Environment.getExternalStorageDirectory().path
            }
            path += File.separator + name

            val paper = Paper(
                name = name,
                fileType = label,
                exportAns = answer
            )
            get({
                api.getPaperWord(paper)
            }, { result ->
                download(result, "$path.docx") { success ->
                    if (success) {
                        wordPath = "$path.docx"
                    }
                    wordDownloading = false
                }
            })
        }

    }

    /**
     * Copies the resource at url into the file at path on the IO dispatcher, then reports success
     * on Main. An existing file at path is overwritten.
     */
    internal fun download(url: String, path: String, listener: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val success = try {
                // Both streams are closed by use, even when the copy throws.
                URL(url).openStream().use { input ->
                    File(path).outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                true
            } catch (e: Exception) {
                // Any exception, whether a bad URL, a network error or a file error, becomes false
                // instead of propagating.
                false
            }
            // Hops back to Main so listeners can update LiveData and fields that the UI thread
            // reads.
            withContext(Dispatchers.Main) {
                listener(success)
            }
        }
    }

    /**
     * Lays out text at vipMaxPictureWidth with a 12f.dp text size. vipPaper compares the resulting
     * height with 182.dp to decide whether a question stands alone.
     */
    private fun getVipStaticLayout(html: Spanned): StaticLayout {
        val paint = TextPaint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.textSize = 12f.dp
        //StaticLayout.Builder.obtain或new StaticLayout根据api等级改
        val staticLayout =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // On API 23 and above the builder is used with its default alignment and spacing.
                // Older versions use the constructor with normal alignment, spacing multiplier 1,
                // extra spacing 0 and no font padding.
                StaticLayout.Builder.obtain(html, 0, html.length, paint, vipMaxPictureWidth).build()
            } else {
                // The arguments match the builder's defaults, so heights measured on either path
                // are meant to be comparable.
                StaticLayout(
                    html,
                    0,
                    html.length,
                    paint,
                    vipMaxPictureWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
            }
        return staticLayout
    }

    /**
     * Same as getVipStaticLayout but wraps at normalMaxPictureWidth. normalPaper uses it for text
     * heights and for the base title-row height.
     */
    private fun getNormalStaticLayout(html: Spanned): StaticLayout {
        val paint = TextPaint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.textSize = 12f.dp
        //StaticLayout.Builder.obtain或new StaticLayout根据api等级改
        val staticLayout =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                StaticLayout.Builder.obtain(
                    html,
                    0,
                    html.length,
                    paint,
                    normalMaxPictureWidth
                ).build()
            } else {
                StaticLayout(
                    html,
                    0,
                    html.length,
                    paint,
                    normalMaxPictureWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
            }
        return staticLayout
    }

    /**
     * Builds vipContents from the result's titles and flags each question as long when its problem
     * or answer is taller than 182.dp. It then assigns page numbers, so a short question shares a
     * page with the next short one.
     */
    internal fun vipPaper(
        result: Paper2,
        path: String
    ) {
        // Only the path is recorded here. No PDF is written by this method.
        pdfPath = "$path.pdf"
        vipContents.clear()
        // The titles are nullable. When they are null, the list stays empty and the paging loop
        // below does nothing.
        result.titles?.forEachIndexed { index, title ->
            var isLong = false
            var html: Spanned? = null

            // A question without image ids is measured as HTML text. When the title is null, html
            // stays null and the question is not long from its text.
            val titleImgList = if (title.imgTitle == null || title.imgTitle!!.isEmpty()) {
                html = title.title?.getHtml(width = vipMaxPictureWidth)
                if (html == null) {
                    isLong = false
                } else {
                    // Example: a layout 200.dp tall is over the 182.dp limit, so isLong becomes
                    // true.
                    isLong = getVipStaticLayout(html).height > 182.dp
                }
                listOf<String>()
            } else {
                // apply returns the split list itself, so titleImgList holds the ids. The block
                // only measures heights. Only the first three images count toward isLong.
                title.imgTitle!!.split(",").apply {
                    var firstTextH = 0
                    if (this.size > 0) {
                        val firstId = this[0]
                        val firstDrawable = firstId.getDrawable()
                        if (firstDrawable != null) {
                            val firstWidth = firstDrawable.intrinsicWidth
                            firstTextH = firstDrawable.minimumHeight
                            // A wider image is scaled to fit the width. Example: 888 wide and 300
                            // high with a 444 limit gives 444/888*300 = 150.
                            if (firstWidth > vipMaxPictureWidth) {
                                firstTextH =
                                    ((vipMaxPictureWidth * 1f / firstWidth) * firstTextH).toInt()
                            }
                        }
                    }

                    //二
                    var secondTextH = 0
                    if (this.size > 1) {
                        val secondId = this[1]
                        val secondDrawable = secondId.getDrawable()
                        if (secondDrawable != null) {
                            val secondWidth = secondDrawable.intrinsicWidth
                            secondTextH = secondDrawable.minimumHeight
                            if (secondWidth > vipMaxPictureWidth) {
                                secondTextH =
                                    ((vipMaxPictureWidth * 1f / secondWidth) * secondTextH).toInt()
                            }
                        }
                    }

                    //三
                    var thirdTextH = 0
                    if (this.size > 2) {
                        val thirdId = this[2]
                        val thirdDrawable = thirdId.getDrawable()
                        if (thirdDrawable != null) {
                            val thirdWidth = thirdDrawable.intrinsicWidth
                            thirdTextH = thirdDrawable.minimumHeight
                            if (thirdWidth > vipMaxPictureWidth) {
                                thirdTextH =
                                    ((vipMaxPictureWidth * 1f / thirdWidth) * thirdTextH).toInt()
                            }
                        }
                    }
                    // An id whose drawable is null adds 0 to this sum.
                    isLong = firstTextH + secondTextH + thirdTextH > 182.dp
                }
            }

            // answerShow 0 hides answers. An empty answer string also gives null.
            val answerSpanned =
                if ((result.answerShow == 0))
                    null
                else
                    title.answer?.run {
                        if (isEmpty()) {
                            null
                        } else {
                            this.getHtml(width = vipMaxPictureWidth)
                        }
                    }

            // The answer text is only measured when the problem alone was not already long.
            if (!isLong) {
                answerSpanned?.let {
                    val staticLayout = getVipStaticLayout(it)
                    isLong = staticLayout.height > 182.dp
                }
            }

            // Answer images are only listed when oldImgShow is 1. Their first three heights,
            // scaled as above, can still make the question long.
            val answerImgList =
                if (result.oldImgShow == 1) {
                    if (title.answerImgPath.isNullOrEmpty()) {
                        listOf<String>()
                    } else {
                        title.answerImgPath!!.split(",").apply {
                            var oneTextH = 0
                            if (this.size > 0) {
                                val firstId = this[0]
                                val firstDrawable = firstId.getDrawable()
                                if (firstDrawable != null) {
                                    val firstWidth = firstDrawable.intrinsicWidth
                                    oneTextH = firstDrawable.minimumHeight
                                    if (firstWidth > vipMaxPictureWidth) {
                                        oneTextH =
                                            ((vipMaxPictureWidth * 1f / firstWidth) * oneTextH).toInt()
                                    }
                                }
                            }

                            //二
                            var twoTextH = 0
                            if (this.size > 1) {
                                val secondId = this[1]
                                val secondDrawable = secondId.getDrawable()
                                if (secondDrawable != null) {
                                    val secondWidth = secondDrawable.intrinsicWidth
                                    twoTextH = secondDrawable.minimumHeight
                                    if (secondWidth > vipMaxPictureWidth) {
                                        twoTextH =
                                            ((vipMaxPictureWidth * 1f / secondWidth) * twoTextH).toInt()
                                    }
                                }
                            }

                            //三
                            var threeTextH = 0
                            if (this.size > 2) {
                                val thirdId = this[2]
                                val thirdDrawable = thirdId.getDrawable()
                                if (thirdDrawable != null) {
                                    val thirdWidth = thirdDrawable.intrinsicWidth
                                    threeTextH = thirdDrawable.minimumHeight
                                    if (thirdWidth > vipMaxPictureWidth) {
                                        threeTextH =
                                            ((vipMaxPictureWidth * 1f / thirdWidth) * threeTextH).toInt()
                                    }
                                }
                            }
                            // Once isLong is set, it is never cleared by a later check.
                            if (!isLong) {
                                isLong = oneTextH + twoTextH + threeTextH > 182.dp
                            }
                        }
                    }
                } else
                    listOf<String>()

            // The id joins the Base64 name, the question index and the ai flag, for example
            // "<encoded>,3,1".
            vipContents.add(
                VipPaper.Content(
                    id = "${name.getEncodeBase64()},$index,${if (ai) 1 else 0}",
                    date = title.createDate ?: "",
                    source = if (
                        (result.errorSourceShow == 0)
                    )
                        ""
                    else
                        title.sourceName ?: "",
                    knowledge = if (
                        (result.knowledgeShow == 0)
                    )
                        ""
                    else
                        title.knowledgeName ?: "",
                    mastery =
                    if (
                        (result.masterLevelShow == 0)
                    )
                        0
                    else
                        when (title.masterName) {
                            "不懂" -> 1
                            "略懂" -> 2
                            "基本懂" -> 3
                            "完全懂" -> 5
                            else -> 1
                        },
                    reason = let {
                        // One flag per fixed reason name, in the list's order. A reasonName equal
                        // to the third entry sets index 2.
                        val boolArray = booleanArrayOf(
                            false, false, false, false, false, false, false, false
                        )
                        // The mastery mapping above works the same way: each known label maps to
                        // 1, 2, 3 or 5, and any other or null name maps to 1. A hidden mastery is
                        // 0.
                        listOf(
                            "概念模糊",
                            "审题不清",
                            "理解错误",
                            "思路错误",
                            "运算错误",
                            "粗心大意",
                            "用词语法",
                            "拼写书写"
                        ).forEachIndexed { index, s ->
                            if (title.reasonName == s) {
                                boolArray[index] = true
                            }
                        }
                        boolArray
                    },
                    otherReason = let {
                        // A known reason becomes a single space. Any other reason text is passed
                        // through as is, and a null reason becomes "".
                        var otherReason = ""
                        listOf(
                            "概念模糊",
                            "审题不清",
                            "理解错误",
                            "思路错误",
                            "运算错误",
                            "粗心大意",
                            "用词语法",
                            "拼写书写"
                        ).forEachIndexed { _, s ->
                            if (title.reasonName == s) {
                                otherReason = " "
                            }
                        }
                        if (otherReason.isEmpty()) title.reasonName ?: "" else otherReason
                    },
                    problem = html,
                    problemPicture = titleImgList,
                    answer = answerSpanned,
                    answerPicture = answerImgList,
                    page = "1",
                    single = isLong,
                    fill = result.stemSize != 1
                )
            )
        }

        // 非单独成页的题目与下一题同页；下一题需单独成页时，本题也单独成页
        var page = 1
        // Example with single flags [F, T, F, F]: item 0 becomes single on page 1, item 1 goes on
        // page 2, and items 2 and 3 share page 3.
        var si = 0
        // Each pass handles either one item or a pair. page goes up once per pass, plus once more
        // when a pair is split.
        while (si < vipContents.size) {
            val one = vipContents[si]
            one.page = "$page"
            // Only a non-single item that has a successor tries to pair. A single item, or the
            // last one, takes a page of its own.
            if (!one.single && (si + 1) < vipContents.size) {
                val two = vipContents[si + 1]
                // The successor needs its own page, so this item is marked single. It stays alone
                // on the current page, and the successor gets the next page.
                if (two.single) {
                    page++
                    one.single = true
                }
                two.page = "$page"
                // Skips the successor, which has already been placed.
                si++
            }
            si++
            page++
        }
    }

    /**
     * 计算每道题的高度，按打印纸高度分页，换页时把剩余高度留给上一题作答题空白
     */
    internal fun normalPaper(
        result: Paper2,
        path: String
    ) {
        // The same pattern as vipPaper: only the expected PDF path is stored.
        pdfPath = "$path.pdf"
        normalContents.clear()
        // The height of an empty text layout plus 20.dp serves as the height of the number/title
        // row. It counts toward a question when numberShow is not 0.
        val standardHeight = getNormalStaticLayout(
            "".getHtml(width = normalMaxPictureWidth)
        ).height + 10.dp + 10.dp
        // The page height every question is packed against. See getPrintPaperHeight for how it
        // depends on paperSize.
        val mh =
            getPrintPaperHeight()
        // currentHeight is the space used on the current page. pageCount is the number of page
        // breaks so far; 0 means the first page. number is the 1-based question number.
        var currentHeight = 0
        var pageCount = 0
        var number = 1
        result.titles?.forEachIndexed { index, title ->
            var problemTextH = if ((result.numberShow == 0))
                0
            else
                standardHeight

            var problemPictureH = 0
            var answerPictureH = 0
            var hasProblemPicture = false
            var html: Spanned? = null

            // examTitleListAd "1" means the title is text. It is first read as a JSON Problem with
            // image dimensions, and if that fails it is measured as HTML.
            val titleImgList =
                if (title.examTitleListAd == "1") {
                    html = title.title?.getHtml(width = normalMaxPictureWidth)
                    var isJson = false
                    // Any failure here, whether parsing, a null result or the size arithmetic,
                    // leaves isJson false. The HTML layout height is then used instead.
                    try {
                        val problem =
                            GsonUtils.fromJson<ProblemContentView.Problem>(
                                title.title,
                                object : TypeToken<ProblemContentView.Problem>() {}.type
                            )
                        try {
                            // 实际显示宽度
                            val realWidthFactor = normalMaxPictureWidth * 1f
                            // The image is scaled to the full width. Example: a width of 600 and
                            // height of 300, with a 642 limit, gives 321, plus 10.dp.
                            val realHeight =
                                ((realWidthFactor / problem.urlWidth) * problem.urlHeight).toInt()
                            // 高加上边距
                            problemTextH = realHeight + 10.dp
                            hasProblemPicture = problemTextH > 182.dp
                            // 尝试就说明是 json，可以用否则用 html
                            isJson = true
                        } catch (e: Exception) {
                        }
                    } catch (e: Exception) {
                    }

                    // A null html leaves problemTextH at its base value.
                    if (!isJson) {
                        if (html == null) {
                            hasProblemPicture = false
                        } else {
                            problemTextH = getNormalStaticLayout(html).height + 10.dp
                            hasProblemPicture = problemTextH > 182.dp
                        }
                    }
                    listOf<String>()
                } else {
                    // An image title with no ids adds no height.
                    if (title.imgTitle.isNullOrEmpty()) {
                        hasProblemPicture = false
                        listOf<String>()
                    } else {
                        // The first three images are summed, each scaled down when it is wider
                        // than normalMaxPictureWidth, and 10.dp is added for spacing.
                        title.imgTitle!!.split(",").apply {
                            if (this.size > 0) {
                                val firstId = this[0]
                                val firstDrawable = firstId.getDrawable()
                                if (firstDrawable != null) {
                                    val firstWidth = firstDrawable.intrinsicWidth
                                    problemPictureH = firstDrawable.minimumHeight
                                    if (firstWidth > normalMaxPictureWidth) {
                                        problemPictureH =
                                            ((normalMaxPictureWidth * 1f / firstWidth) * problemPictureH).toInt()
                                    }
                                }

                                //二
                                var twoTextH = 0
                                if (this.size > 1) {
                                    val secondId = this[1]
                                    val secondDrawable = secondId.getDrawable()
                                    if (secondDrawable != null) {
                                        val secondWidth = secondDrawable.intrinsicWidth
                                        twoTextH = secondDrawable.minimumHeight
                                        if (secondWidth > normalMaxPictureWidth) {
                                            twoTextH =
                                                ((normalMaxPictureWidth * 1f / secondWidth) * twoTextH).toInt()
                                        }
                                    }
                                }

                                //三
                                var threeTextH = 0
                                if (this.size > 2) {
                                    val thirdId = this[2]
                                    val thirdDrawable = thirdId.getDrawable()
                                    if (thirdDrawable != null) {
                                        val thirdWidth = thirdDrawable.intrinsicWidth
                                        threeTextH = thirdDrawable.minimumHeight
                                        if (thirdWidth > normalMaxPictureWidth) {
                                            threeTextH =
                                                ((normalMaxPictureWidth * 1f / thirdWidth) * threeTextH).toInt()
                                        }
                                    }
                                }
                                // The spacing is added even when none of the drawables resolve.
                                problemPictureH += twoTextH + threeTextH + 10.dp
                                hasProblemPicture = problemPictureH > 182.dp
                            } else {
                                hasProblemPicture = false
                            }
                        }
                    }
                }

            // answerShow 0 hides answers. An empty answer string also gives null.
            val answerSpanned =
                if (result.answerShow == 0)
                    null
                else
                    title.answer?.run {
                        if (isEmpty()) {
                            null
                        } else {
                            this.getHtml(width = normalMaxPictureWidth)
                        }
                    }

            // single is driven by hasProblemPicture. A tall answer can set it only when the
            // problem did not already.
            if (!hasProblemPicture) {
                answerSpanned?.let {
                    val staticLayout = getNormalStaticLayout(it)
                    hasProblemPicture = staticLayout.height > 182.dp
                }
            }

            // Answer images are listed only when oldImgShow is 1. Their heights can set single,
            // but they are not added to sum below.
            val answerImgList =
                if (result.oldImgShow == 1) {
                    if (title.answerImgPath.isNullOrEmpty()) {
                        listOf<String>()
                    } else {
                        title.answerImgPath!!.split(",").apply {
                            var oneTextH = 0
                            if (this.size > 0) {
                                val firstId = this[0]
                                val firstDrawable = firstId.getDrawable()
                                if (firstDrawable != null) {
                                    val firstWidth = firstDrawable.intrinsicWidth
                                    oneTextH = firstDrawable.minimumHeight
                                    if (firstWidth > vipMaxPictureWidth) {
                                        oneTextH =
                                            ((vipMaxPictureWidth * 1f / firstWidth) * oneTextH).toInt()
                                    }
                                }
                            }

                            //二
                            var twoTextH = 0
                            if (this.size > 1) {
                                val secondId = this[1]
                                val secondDrawable = secondId.getDrawable()
                                if (secondDrawable != null) {
                                    val secondWidth = secondDrawable.intrinsicWidth
                                    twoTextH = secondDrawable.minimumHeight
                                    if (secondWidth > vipMaxPictureWidth) {
                                        twoTextH =
                                            ((vipMaxPictureWidth * 1f / secondWidth) * twoTextH).toInt()
                                    }
                                }
                            }

                            //三
                            var threeTextH = 0
                            if (this.size > 2) {
                                val thirdId = this[2]
                                val thirdDrawable = thirdId.getDrawable()
                                if (thirdDrawable != null) {
                                    val thirdWidth = thirdDrawable.intrinsicWidth
                                    threeTextH = thirdDrawable.minimumHeight
                                    if (thirdWidth > vipMaxPictureWidth) {
                                        threeTextH =
                                            ((vipMaxPictureWidth * 1f / thirdWidth) * threeTextH).toInt()
                                    }
                                }
                            }
                            // answerPictureH is only filled when it is needed for the check, so
                            // the log can show 0 even though the images are listed.
                            if (!hasProblemPicture) {
                                answerPictureH = oneTextH + twoTextH + threeTextH
                                hasProblemPicture = answerPictureH > 182.dp
                            }
                        }
                    }
                } else
                    listOf<String>()

            LogUtils.error("normalPaper: th $standardHeight --- pth $problemTextH pph $problemPictureH --- ath 0 aph $answerPictureH")

            // Only the problem text height and the problem image height count toward page filling.
            val sum = problemTextH + problemPictureH + 0
            LogUtils.error("normalPaper 1: mh $mh ch $currentHeight sum $sum")
            // 放不下当前题目时换页，第一页需多留出 86dp
            val newPage: Boolean
            // The first page leaves 86.dp less room. When the question does not fit, newPage is
            // set and currentHeight is left for the leftover calculation below.
            if (pageCount == 0) {
                val height = currentHeight + sum
                // Example: mh 1000, currentHeight 400, sum 600 gives 1086, which is at least 1000,
                // so the question starts a new page.
                if (mh <= height + 86.dp) {
                    newPage = true
                } else {
                    currentHeight = height
                    newPage = false
                }
            } else {
                val height = currentHeight + sum
                // Exact equality also counts as not fitting.
                if (mh <= height) {
                    newPage = true
                } else {
                    currentHeight = height
                    newPage = false
                }
            }
            LogUtils.error("normalPaper 2: mh $mh ch $currentHeight sum $sum ql $newPage")

            // Unlike vipPaper, mastery stays as the raw label text, and page holds the question
            // number as text.
            val content = NormalPaper.Content(
                id = "${name.getEncodeBase64()},$index,${if (ai) 1 else 0}",
                date = title.createDate ?: "",
                source = if (
                    (result.errorSourceShow == 0)
                )
                    ""
                else
                    title.sourceName ?: "",
                knowledge = if (
                    (result.knowledgeShow == 0)
                )
                    ""
                else
                    title.knowledgeName ?: "",
                mastery =
                if (
                    (result.masterLevelShow == 0)
                )
                    ""
                else
                    title.masterName ?: "",
                reason = let {
                    // Same reason flags and otherReason rule as in vipPaper.
                    val boolArray = booleanArrayOf(
                        false, false, false, false, false, false, false, false
                    )
                    listOf(
                        "概念模糊",
                        "审题不清",
                        "理解错误",
                        "思路错误",
                        "运算错误",
                        "粗心大意",
                        "用词语法",
                        "拼写书写"
                    ).forEachIndexed { index, s ->
                        if (title.reasonName == s) {
                            boolArray[index] = true
                        }
                    }
                    boolArray
                },
                otherReason = let {
                    var otherReason = ""
                    listOf(
                        "概念模糊",
                        "审题不清",
                        "理解错误",
                        "思路错误",
                        "运算错误",
                        "粗心大意",
                        "用词语法",
                        "拼写书写"
                    ).forEachIndexed { _, s ->
                        if (title.reasonName == s) {
                            otherReason = " "
                        }
                    }
                    if (otherReason.isEmpty()) title.reasonName ?: "" else otherReason
                },
                problem = html,
                problemText = title.title ?: "",
                problemPicture = titleImgList,
                answer = answerSpanned,
                answerPicture = answerImgList,
                page = "$number",
                single = hasProblemPicture,
                fill = result.stemSize != 1
            )
            // The title reads as number, label and number, then the source and mastery parts when
            // they are non-empty. It is blanked when numberShow is 0.
            content.title = "${number}、"
            content.title += "编号${number}\t"
            if (content.source.isNotEmpty()) {
                content.title += "【来源】${content.source}\t\t"
            }
            if (content.mastery.isNotEmpty()) {
                content.title += "【掌握程度】${content.mastery}"
            }
            if (result.numberShow == 0) {
                content.title = ""
            }
            // On a break, the leftover space on the page goes to the previous question as answer
            // space, and this question starts the next page.
            if (newPage) {
                if (index > 0) {
                    // Indexes by position, which works because one item is added per title.
                    val last = normalContents[index - 1]
                    // Continuing the example: mh 1000, currentHeight 400, first page, gives 1000 -
                    // 400 - 86 = 514.
                    last.answerEmptyHeight +=
                        if (pageCount == 0) mh - currentHeight - 86.dp else mh - currentHeight
                    LogUtils.error("normalPaper : index $index answerEmptyHeight ${last.answerEmptyHeight}")
                }
                // The new page starts with this question's sum. From now on the 86.dp reserve no
                // longer applies.
                pageCount++
                currentHeight = sum
            }
            // It starts at 0 and is only raised when the next question forces a break.
            content.answerEmptyHeight = 0
            normalContents.add(content)
            number++
        }

        // answerShowPlace 1 moves answers after all questions. The list becomes copies without
        // answers, followed by answer-only copies in the same order.
        if (result.answerShowPlace == 1) {
            // New Content objects are built, so the originals' problem and answer fields are not
            // touched.
            val contents = arrayListOf<NormalPaper.Content>()
            normalContents.forEach {
                contents.add(
                    NormalPaper.Content(
                        id = it.id,
                        date = it.date,
                        source = it.source,
                        knowledge = it.knowledge,
                        mastery = it.mastery,
                        reason = it.reason,
                        otherReason = it.otherReason,
                        problem = it.problem,
                        problemText = it.problemText,
                        problemPicture = it.problemPicture,
                        answer = null,
                        answerPicture = arrayListOf(),
                        page = it.page,
                        single = it.single,
                        fill = it.fill
                    ).apply {
                        title = it.title
                        answerEmptyHeight = it.answerEmptyHeight
                    }
                )
            }
            // Answer copies keep their page and answerEmptyHeight at the default values. Their
            // title is the question number taken from page.
            normalContents.forEach {
                contents.add(
                    NormalPaper.Content(
                        id = it.id,
                        date = it.date,
                        source = it.source,
                        knowledge = it.knowledge,
                        mastery = it.mastery,
                        reason = it.reason,
                        otherReason = it.otherReason,
                        problem = null,
                        problemText = it.problemText,
                        problemPicture = arrayListOf(),
                        answer = it.answer,
                        answerPicture = it.answerPicture,
                        page = it.page,
                        single = it.single,
                        fill = it.fill
                    ).apply {
                        title = "答案${it.page}："
                    }
                )
            }
            // Replaced after both passes, because the loops above read normalContents.
            normalContents.clear()
            normalContents.addAll(contents)
        }
    }

    /**
     * Reports true at once when not in AI mode. Otherwise it passes the nonMember(0) result to the
     * listener.
     */
    fun check(listener: (Boolean) -> Unit) {
        // No request is made in this branch.
        if (!ai) {
            listener(true)
        } else {
            showLoading()
            viewModelScope.launch {
                get({
                    api.nonMember(0)
                }, { result ->
                    listener(result)
                })
            }
        }
    }

    /**
     * Returns 720.dp for every paperSize.
     */
    fun getPrintPaperWidth(): Int {
        return if (paperSize == 1) {
            720.dp
        } else {
            720.dp
        }
    }

    /**
     * Keeps the width and scales the height by the paper's aspect. If 720.dp came to 720,
     * paperSize 1 gives 720/210*297 = 1018 and other values give 720/130*185 = 1024, after
     * truncation.
     */
    fun getPrintPaperHeight(): Int {
        return if (paperSize == 1) {
            (getPrintPaperWidth() * 1f / 210f * 297f).toInt()
        } else {
            (getPrintPaperWidth() * 1f / 130f * 185f).toInt()
        }
    }
}
