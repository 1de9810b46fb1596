/*
 * Shows a printable preview of a paper, writes it to a PDF at model.pdfPath, then shares that file
 * or sends it to the system print service. onCreate copies the launch extras into
 * PrintActivityModel, observes its LiveData and calls model.getPaper_2(). The paper observer
 * rebuilds llContent, and savePdf later draws those views onto PDF pages. model.pdfCanUse is the
 * shared cache flag: every save path returns early once it is true, so a written file is reused.
 * savePdf2 uses a separate route through the WebView print adapter, and it must set printAdapter,
 * descriptor and ranges before onLayoutSuccess reads them.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.View
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.forEach
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.android.dx.stock.ProxyBuilder
import com.jaltafen.paipai_wrong_book.adapter.PrintPaperAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityPrintBinding
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.dialog.HintDialog13
import com.jaltafen.paipai_wrong_book.dialog.InputDialog3
import com.jaltafen.paipai_wrong_book.dialog.SelectDialog2
import com.jaltafen.paipai_wrong_book.extension.shareFile
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.PrintActivityModel
import com.jaltafen.paipai_wrong_book.view.PaperMultipleView
import com.jaltafen.paipai_wrong_book.view.PaperSingleView
import com.jaltafen.paipai_wrong_book.view.PaperView
import com.xulin.display.extension.dp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationHandler

/**
 * The binding's llContent holds the preview views, and both PDF writers draw from those same
 * views, so the preview is exactly what ends up in the file.
 */
class PrintActivity : BaseActivity<ActivityPrintBinding>() {

    companion object {
        /**
         * Passes both values as extras, and onCreate reads them back into model.ai and model.name,
         * with an empty name when paperName is null.
         */
        @JvmStatic
        fun start(context: Context, ai: Boolean = false, paperName: String?) {
            context.startActivity(
                Intent(context, PrintActivity::class.java)
                    .putExtra("ai", ai)
                    .putExtra("paperName", paperName)
            )
        }
    }

    val model by viewModels<PrintActivityModel>()

    override val baseModel: CoreModel get() = model

    /**
     * Launches PaperSettingActivity; its result replaces model.qyhc.
     */
    private lateinit var qySettingResult: ActivityResultLauncher<Intent>

    /**
     * Launches PrintSettingActivity; the paper is reloaded only when it returns an intent.
     */
    private lateinit var settingResult: ActivityResultLauncher<Intent>

    /**
     * These three fields are written only by savePdf2 and read by onLayoutSuccess, so they stay
     * null until savePdf2 has run.
     */
    private var printAdapter: PrintDocumentAdapter? = null
    private var descriptor: ParcelFileDescriptor? = null
    private var ranges: Array<PageRange>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.ai = intent.getBooleanExtra("ai", false)
        model.name = intent.getStringExtra("paperName") ?: ""
        // Non-VIP users always start with the watermark shown; only the remove-watermark button
        // can clear it.
        model.watermark = !userVip
        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        viewBinding.tvLabel.isSelected = true
        // Must run before any WebView is created, so that capturePicture in saveHtmlPdf records
        // the whole document rather than just the visible part.
        WebView.enableSlowWholeDocumentDraw()

        //免水印功能
        if (userVip) {
            viewBinding.tvRemoveWatermark.visibility = View.INVISIBLE
        }

        model.html.observe(this) {
            loadHtml(it)
        }

        model.pdf.observe(this) {

        }

        // Value 1 builds one view per page from vipContents; any other value builds a single
        // PaperView from normalContents. Each emission clears llContent first, so views never pile
        // up.
        model.paper.observe(this) {
            if (it == 1) {
                viewBinding.llContent.removeAllViews()
                val width = model.getPrintPaperWidth()
                val height = model.getPrintPaperHeight()
                var index = 0
                // Non-single items are paired, two to a view. For [A single, B, C, D], A gets its
                // own view, B takes C and index jumps to 3, and D is left alone.
                while (index < model.vipContents.size) {
                    val content = model.vipContents[index++]
                    if (content.single) {
                        val view = PaperSingleView(viewBinding.llContent.context)
                        view.paperWidth = width
                        view.paperHeight = height
                        view.setInfo(content)
                        viewBinding.llContent.addView(view)
                    } else {
                        val view = PaperMultipleView(viewBinding.llContent.context)
                        view.paperWidth = width
                        view.paperHeight = height
                        // An unpaired last item is passed with null as its partner, so the read
                        // below never goes past the end of the list.
                        if (index == model.vipContents.size) {
                            view.setInfo(content, null)
                        } else {
                            view.setInfo(content, model.vipContents[index])
                            index++
                        }
                        viewBinding.llContent.addView(view)
                    }
                }
            }else {
                // The watermark is hidden only when model.watermark is false, which happens for
                // VIP users.
                viewBinding.llContent.removeAllViews()
                val width = model.getPrintPaperWidth()
                val height = model.getPrintPaperHeight()
                val view = PaperView(viewBinding.llContent.context)
                view.setInfo(model.name, model.normalContents,model.qyhc)
                view.paperWidth = width
                view.paperHeight = height
                view.watermark.visibility = if (!model.watermark) View.INVISIBLE else View.VISIBLE
                viewBinding.llContent.addView(view)
            }
        }

        settingResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null) {
                model.getPaper_2()
            }
        }

        // Replaces qyhc with the integer list under "content", leaving it empty if that extra is
        // missing. It then requests the word file and forces the normal layout.
        qySettingResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.let { data ->
                model.qyhc.clear()
                data
                    .getIntegerArrayListExtra("content")
                    ?.forEach { name ->
                        model.qyhc.add(name)
                    }
                LogUtils.error("onCreate: qySettingResult ${model.qyhc}")
                model.getPaperWord()
                // Setting 2 fires the paper observer, which rebuilds a single PaperView with the
                // new qyhc.
                model.paper.value = 2
            }
        }

        // The selected state is stored in the model as "1" or "0", and the paper is reloaded so
        // the preview follows it.
        viewBinding.tvLabel.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                model.label = "1"
            } else {
                model.label = "0"
            }
            model.getPaper_2()
        }
        viewBinding.tvAnswer.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                model.answer = "1"
            } else {
                model.answer = "0"
            }
            model.getPaper_2()
        }
        // model.check reports through a boolean callback. True opens the format chooser; false
        // shows a dialog that leads to PayVipActivity.
        viewBinding.functionView.export.setOnClickListener {
            model.check {
                if (it) {
                    showSelect()
                } else {
                    HintDialog12("免费次数已经使用完毕，请前往VIP充值界面进行充值。",
                        sure = {
                            startActivity(Intent(mActivity, PayVipActivity::class.java))
                        }).show(supportFragmentManager)
                }
            }
        }
        // After the dialog is confirmed, this follows the same check-and-choose flow as export.
        viewBinding.functionView.email.setOnClickListener {
            InputDialog3("发送邮件", "", "请输入邮箱号", sure = {
                model.check {
                    if (it) {
                        showSelect()
                    } else {
                        HintDialog12("免费次数已经使用完毕，请前往VIP充值界面进行充值。",
                            sure = {
                                startActivity(Intent(mActivity, PayVipActivity::class.java))
                            }).show(supportFragmentManager)
                    }
                }
            }).show(supportFragmentManager)
        }
        viewBinding.functionView.print.setOnClickListener {
            model.check {
                if (it) {
                    // The PDF is written, or reused, first; PrintPaperAdapter is then given its
                    // path.
                    savePdf {
                        (getSystemService(Context.PRINT_SERVICE) as? PrintManager)?.print(
                            "ppctb_paper_print",
                            PrintPaperAdapter(mActivity, model.pdfPath),
                            PrintAttributes.Builder().build()
                        )
                    }
                } else {
                    HintDialog12("免费次数已经使用完毕，请前往VIP充值界面进行充值。",
                        sure = {
                            startActivity(Intent(mActivity, PayVipActivity::class.java))
                        }).show(supportFragmentManager)
                }
            }
        }
        viewBinding.tvSetting.setOnClickListener {
            settingResult.launch(Intent(this, PrintSettingActivity::class.java))
        }
        viewBinding.tvSzdtq.setOnClickListener {
            qySettingResult.launch(Intent(this, PaperSettingActivity::class.java).putExtra("ai", model.ai).putExtra("title", model.name))
        }

        // Non-VIP users are sent to PayVipActivity instead of having the watermark removed.
        viewBinding.tvRemoveWatermark.setOnClickListener {
            if (userVip) {
                model.watermark = false
                // Reassigning the current value makes LiveData emit again, so the observer
                // rebuilds the views with the watermark hidden.
                model.paper.value = model.paper.value
            } else {
                startActivity(Intent(mActivity, PayVipActivity::class.java))
            }
        }
        // First load. The html and paper observers fire once the model posts its data.
        model.getPaper_2()
    }

    /**
     * Wide viewport with overview mode makes the page fit the WebView width. JavaScript is
     * switched on before loadUrl so scripts on the page run.
     */
    private fun loadHtml(url: String) {
        with(viewBinding.webView) {
            with(settings) {
                useWideViewPort = true
                loadWithOverviewMode = true
                javaScriptEnabled = true
            }
            loadUrl(url)
        }
    }

    /**
     * Paper value 1 gives one PDF page per child view. Any other value, including null before the
     * first load, slices the whole column into pages.
     */
    fun savePdf(success: () -> Unit) {
        when (model.paper.value) {
            1 -> {
                saveVipPdf(success)
            }
            else -> {
                saveNormalPdf(success)
            }
        }
    }

    /**
     * Records the WebView as a Picture on the main thread, then cuts it into A4-proportioned pages
     * on an IO thread.
     */
    private fun saveHtmlPdf(success: () -> Unit) {
        try {
            if (model.pdfCanUse) {
                success()
                return
            }
            showLoading()
            // The capture is taken before the coroutine starts because it reads the WebView, which
            // belongs to the main thread.
            val picture = viewBinding.webView.capturePicture()
            val height = picture.height
            GlobalScope.launch(Dispatchers.IO) {
                val outFile = File(model.pdfPath)
                if (outFile.exists()) {
                    outFile.delete()
                }
                outFile.createNewFile()
                // A4 page height derived from a 720dp page width
                val width = 720.dp
                // Page height keeps the 210:297 A4 ratio. If the width were 1440 px, p would be
                // (1440 / 210 × 297).toInt() = 2036.
                val p = (width / 210.0f * 297.0f).toInt()
                val document = PdfDocument()
                var pageCount = height / p
                // A leftover taller than 20 px adds one more page; a shorter leftover is dropped.
                // For height 4100 and p 2036, the quotient is 2 with 28 left over, giving 3 pages.
                if (height % p > 20) {
                    pageCount++
                }
                repeat(pageCount) { index ->
                    val pageInfo = PdfDocument.PageInfo.Builder(width, p, pageCount).create()
                    val page = document.startPage(pageInfo)
                    val canvas = page.canvas
                    // Shifting the canvas up by index × p puts the matching slice of the picture
                    // inside the page bounds.
                    canvas.translate(0.0f, -p * 1.0f * index)
                    picture.draw(canvas)
                    document.finishPage(page)
                }
                document.writeTo(FileOutputStream(outFile))
                document.close()

                // The cache flag, the callback and the loading state are all updated on the main
                // thread once the file is written.
                launch(Dispatchers.Main) {
                    model.pdfCanUse = true
                    success()
                    hideLoading()
                }
            }
        } catch (e: Exception) {
            // Catches only failures before and during the coroutine launch; work inside the
            // coroutine runs later, outside this try.
            hideLoading()
            ToasterUtils.warning("下载失败,请重试")
        }
    }

    /**
     * Writes the whole llContent column as consecutive pages of the print paper size.
     */
    private fun saveNormalPdf(success: () -> Unit) {
        try {
            if (model.pdfCanUse) {
                success()
                return
            }
            showLoading()
            // The handler hides the loading state and warns on the UI thread if anything in the
            // coroutine throws.
            GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
                runOnUiThread {
                    hideLoading()
                    ToasterUtils.warning("下载失败,请重试")
                }
            }) {
                val outFile = File(model.pdfPath)
                if (outFile.exists()) {
                    outFile.delete()
                }
                outFile.createNewFile()
                val height = model.getPrintPaperHeight()
                val document = PdfDocument()
                // Pages are counted with ceiling division. A 2500 px column with 1000 px pages
                // gives 2 pages with 500 left over, so 3.
                var pageCount = viewBinding.llContent.height / height
                if (viewBinding.llContent.height % height > 0) {
                    pageCount++
                }
                repeat(pageCount) { index ->
                    val pageInfo = PdfDocument.PageInfo.Builder(
                        model.getPrintPaperWidth(),
                        height,
                        pageCount
                    ).create()
                    val page = document.startPage(pageInfo)
                    val canvas = page.canvas
                    // Each page shows one page-height strip of the column, because the canvas is
                    // shifted up by index × height.
                    canvas.translate(0.0f, -height * 1.0f * index)
                    // Views must be drawn on the main thread, so each draw switches to Main while
                    // the page work stays in this coroutine.
                    withContext(Dispatchers.Main) { viewBinding.llContent.draw(canvas) }
                    document.finishPage(page)
                }
                // use closes the stream, and finally closes the document even if writeTo throws.
                try {
                    FileOutputStream(outFile).use { document.writeTo(it) }
                } finally {
                    document.close()
                }
                launch(Dispatchers.Main) {
                    model.pdfCanUse = true
                    success()
                    hideLoading()
                }
            }
        } catch (e: Exception) {
            hideLoading()
            ToasterUtils.warning("下载失败,请重试")
        }
    }

    /**
     * Writes one page per llContent child, each at print paper size, so the page count equals the
     * number of child views.
     */
    private fun saveVipPdf(success: () -> Unit) {
        try {
            if (model.pdfCanUse) {
                success()
                return
            }
            showLoading()
            GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
                runOnUiThread {
                    hideLoading()
                    ToasterUtils.warning("下载失败,请重试")
                }
            }) {
                val outFile = File(model.pdfPath)
                if (outFile.exists()) {
                    outFile.delete()
                }
                outFile.createNewFile()

                val height = model.getPrintPaperHeight()

                val document = PdfDocument()

                // The whole loop runs on Main because it walks the view hierarchy and draws each
                // child.
                withContext(Dispatchers.Main) {
                    viewBinding.llContent.forEach { view ->
                        val pageInfo = PdfDocument
                            .PageInfo
                            .Builder(model.getPrintPaperWidth(), height, 1)
                            .create()
                        val page = document.startPage(pageInfo)
                        view.draw(page.canvas)
                        document.finishPage(page)
                    }
                }
                FileOutputStream(outFile).use { document.writeTo(it) }
                document.close()
                launch(Dispatchers.Main) {
                    model.pdfCanUse = true
                    success()
                    hideLoading()
                }
            }
        } catch (e: Exception) {
            hideLoading()
            ToasterUtils.warning("下载失败,请重试")
        }
    }

    /**
     * Drives the WebView's own print adapter by hand (onStart, onLayout, then onWrite) to write
     * the WebView content into model.pdfPath.
     */
    private fun savePdf2(success: () -> Unit) {
        try {
            if (model.pdfCanUse) {
                success()
                return
            }
            showLoading()
            val outfile = File(model.pdfPath)
            if (outfile.exists()) {
                outfile.delete()
            }
            outfile.createNewFile()
            // The descriptor is kept in a field because onWrite, called later from
            // onLayoutSuccess, writes through it.
            descriptor = ParcelFileDescriptor.open(
                outfile, ParcelFileDescriptor.MODE_READ_WRITE
            )
            val mediaSize: PrintAttributes.MediaSize = PrintAttributes.MediaSize.ISO_A4
            val attr = PrintAttributes.Builder()
                .setMediaSize(mediaSize)
                .setResolution(PrintAttributes.Resolution("id", "print", 500, 500))
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build()
            // The last page index is contentHeight × 500 / heightMils. For A4, heightMils is
            // 11690, so a contentHeight of 2338 gives 2338 × 500 / 11690 = 100.
            ranges = arrayOf(
                PageRange(
                    0,
                    viewBinding.webView.contentHeight * 500 / mediaSize.heightMils
                )
            )
            printAdapter = viewBinding.webView.createPrintDocumentAdapter(model.name)
            printAdapter?.onStart()
            // The layout callback treats only onLayoutFinished as success. Any other intercepted
            // call, such as a failure or cancellation, hides the loading state and warns.
            printAdapter?.onLayout(
                attr,
                attr,
                CancellationSignal(),
                getLayoutResultCallback { proxy, method, args ->
                    if (method.name == "onLayoutFinished") {
                        onLayoutSuccess(success)
                    } else {
                        hideLoading()
                        ToasterUtils.warning("下载失败,请重试")
                    }
                },
                Bundle()
            )
        } catch (e: Exception) {
            hideLoading()
            ToasterUtils.warning("下载失败,请重试")
        }
    }

    /**
     * Must be reached only after savePdf2, since it uses that call's adapter, ranges and
     * descriptor. Only onWriteFinished marks the PDF usable.
     */
    @Throws(IOException::class)
    private fun onLayoutSuccess(success: () -> Unit) {
        printAdapter?.onWrite(
            ranges,
            descriptor,
            CancellationSignal(),
            getWriteResultCallback { proxy, method, args ->
                if (method.name == "onWriteFinished") {
                    hideLoading()
                    model.pdfCanUse = true
                    success()
                } else {
                    hideLoading()
                    ToasterUtils.warning("下载失败,请重试")
                }
            }
        )
    }

    /**
     * ProxyBuilder builds a subclass at runtime that sends its intercepted methods to the handler,
     * so the caller can tell them apart by method name.
     */
    @Throws(IOException::class)
    fun getLayoutResultCallback(
        invocationHandler: InvocationHandler
    ): PrintDocumentAdapter.LayoutResultCallback {
        val callbackProxy = ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback::class.java)
            .handler(invocationHandler)
            .build() as PrintDocumentAdapter.LayoutResultCallback
        return callbackProxy
    }

    @Throws(IOException::class)
    fun getWriteResultCallback(
        invocationHandler: InvocationHandler
    ): PrintDocumentAdapter.WriteResultCallback {
        val callbackProxy = ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback::class.java)
            .handler(invocationHandler)
            .build() as PrintDocumentAdapter.WriteResultCallback
        return callbackProxy
    }

    /**
     * The dialog gives its choice as the receiver string. "pdf" writes, or reuses, the PDF and
     * shares it; any other choice shares the word file.
     */
    private fun showSelect() {
        SelectDialog2 {
            when (this) {
                "pdf" -> {
                    savePdf {
                        if (model.pdfPath.isEmpty()) {
                            ToasterUtils.info("资源下载中，请稍后重试")
                        } else {
                            shareFile(model.pdfPath)
                        }
                    }
                }
                else -> {
                    // Sharing the word file needs VIP; non-VIP users are asked to subscribe, and
                    // return@SelectDialog2 leaves the callback without sharing.
                    if (!userVip) {
                        HintDialog13("当前不是会员用户，是否开通会员？",
                            sure = {
                                startActivity(Intent(mActivity, PayVipActivity::class.java))
                            }).show(supportFragmentManager)
                        return@SelectDialog2
                    }
                    if (model.wordPath.isEmpty()) {
                        ToasterUtils.info("资源下载中，请稍后重试")
                    } else {
                        shareFile(model.wordPath)
                    }
                }
            }
        }.show(supportFragmentManager)
    }

}
