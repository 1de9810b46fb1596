/*
 * Shows a paper's photographed pages in a ViewPager2 and drives their processing and question
 * marking. On creation it loads the Paper5 pages from the intent into the view model and starts
 * two OCR pipelines, rectify and erase-plus-rectify, that walk the pages one at a time and fill
 * each page's colorPath and binaryPath. For modes other than 0 and 5 it then cuts questions page
 * by page. Toolbar buttons launch crop, rubber, sort, add and border screens, and their results
 * are written back into model.papers before the adapter is refreshed. Export and save first wait
 * in checkPaper until every page has both image paths.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.adapter.PictureAdapter2
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.databinding.ActivityPaper2Binding
import com.jaltafen.paipai_wrong_book.dialog.ANGNSMDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog15
import com.jaltafen.paipai_wrong_book.dialog.PayDialog
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.PaperActivity2Model
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.jaltafen.paipai_wrong_book.utils.Global
import com.welvalor.wrongbook.core.extension.getPicturesPath
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaperActivity2 : BaseActivity<ActivityPaper2Binding>() {

    companion object {

        /**
         * Builds the extras that onCreate and refreshBasicData read back: mode, showColor, paperId
         * and the page list, which travels as a parcelable list. In debug builds it logs all
         * arguments, with the pages as JSON.
         */
        @JvmStatic
        fun getIntent(
            context: Context,
            mode: Int,
            showColor: Boolean = false,
            paperId: String? = null,
            papers: ArrayList<Paper5>
        ): Intent {
            if (AppUtils.isAppDebug()) {
                LogUtils.error("mode=$mode, showColor=$showColor, paperId=$paperId, papers=${GsonUtils.toJson(papers)}")
            }
            return Intent(context, PaperActivity2::class.java)
                .putExtra("mode", mode)
                .putExtra("showColor", showColor)
                .putExtra("paperId", paperId)
                .putExtra("papers", papers)
        }
    }

    val model: PaperActivity2Model by viewModels()

    private var titleName = ""

    /**
     * Created lazily so that it is built on first use inside onCreate, once model.papers already
     * exists. The two actions are the callbacks the adapter uses for border clicks and for
     * refreshing the pager and count.
     */
    val mAdapter by lazy {
        PictureAdapter2(model.papers, BorderClickAction(this), RefreshPagerAndCount(this))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The pager has no size until layout, so it is measured in a posted runnable. For example,
        // a width of 1080 and a height of 1600 at 3x density give a height of 1600 − 60 = 1540 and
        // a ratio of about 0.701.
        viewBinding.viewPager2.post {
            model.viewPager2Width = viewBinding.viewPager2.width
            model.viewPager2Height = viewBinding.viewPager2.height - 20.dp
            model.viewPager2Ratio = model.viewPager2Width.toFloat() / model.viewPager2Height
            LogUtils.error("viewPager2Width=${model.viewPager2Width}, viewPager2Height=${model.viewPager2Height}, viewPager2Ratio=${model.viewPager2Ratio}")
        }
        MMKVUtils.putString("problem_id", "")
        intent.run {
            model.mode = getIntExtra("mode", model.mode)
            model.oldShowColor = getBooleanExtra("showColor", false)
            model.paperName = getStringExtra("paperName") ?: ""
            model.paperId = getStringExtra("paperId")
        }
        refreshBasicData(intent)
        // The bounds check keeps an unknown mode from indexing past MODE_NAMES; such a mode gets
        // an empty title.
        titleName = if (model.mode in Global.MODE_NAMES.indices) Global.MODE_NAMES[model.mode] else ""
        if (model.oldShowColor) {
            selectedSource()
        } else {
            selectedWrite()
        }
        // Preview mode shows the shield view, hides add and import, and turns save into a back
        // button. Its click handler checks model.preview first.
        if (model.preview) {
            viewBinding.function.run {
                shield.visibility = View.VISIBLE
                add.visibility = View.INVISIBLE
                import.visibility = View.INVISIBLE
                save.text = "返回"
            }
        }
        // Import is hidden in every mode here, after the preview block has run.
        viewBinding.function.import.visibility = View.INVISIBLE
        if (!model.paperId.isNullOrEmpty()) {
            model.getPaperDetail()
        }
        viewBinding.tvBack.setOnClickListener {
            onBackPressed()
        }
        model.refresh.observe(this) {
            mAdapter.notifyDataSetChanged()
            hideLoading()
        }
        model.index.observe(this) {
            // The index is zero-based, so the first of three pages reads "(1/3)".
            viewBinding.tvTitle.text = "${titleName}(${it + 1}/${model.papers.size})"
        }
        model.uploadContent.observe(this) {
            // With openExport set, the uploaded content goes straight into the add flow. Otherwise
            // the preview screen opens with the grade, subject and paper extras and this screen
            // finishes.
            if (model.openExport) {
                viewBinding.function.add.callOnClick()
            } else {
                startActivity(
                    Intent(this, PreviewActivity::class.java).putExtra("gradeId", model.gradeId)
                        .putExtra("gradeName", model.gradeName)
                        .putExtra("subjectId", model.subjectId)
                        .putExtra("subjectName", model.subjectName).putExtra("type", 0)
                        .putExtra("paperId", model.paperId)
                        .putExtra("paperName", model.paperName)
                )
                finish()
            }
        }
        model.payVipLiveData.observe(this) {
            val payDialog = PayDialog(NoOpBooleanAction)
            payDialog.show(supportFragmentManager)
        }
        viewBinding.function.crop.setOnClickListener {
            // Crop and rotate are refused once the current page has any border, because the boxes
            // are stored in that image's coordinates. A null index is treated as page 0.
            if (model.papers[model.index.value ?: 0].border.isNotEmpty()) {
                ToasterUtils.warning("图片已经框选题目，不允许裁剪")
                return@setOnClickListener
            }
            val paper = model.papers[model.index.value ?: 0]
            cropResult.launch(
                Intent(mActivity, CropActivity::class.java).putExtra(
                    "colorPath", paper.colorPath
                ).putExtra("binaryPath", paper.binaryPath)
            )
        }
        viewBinding.function.rotate.setOnClickListener {
            if (model.papers[model.index.value ?: 0].border.isNotEmpty()) {
                ToasterUtils.warning("图片已经框选题目，不允许旋转")
                return@setOnClickListener
            }
            model.rotateCurrentPicture()
        }
        viewBinding.function.rubber.setOnClickListener {
            model.currentPaper?.let { paper ->
                rubberResult.launch(RubberActivity.getIntent(mActivity, paper.sourcePath, paper.binaryPath))
            }
        }
        viewBinding.function.sort.setOnClickListener {
            sortResult.launch(
                Intent(mActivity, SortActivity::class.java).putExtra("picture", model.papers)
            )
        }
        viewBinding.function.delete.setOnClickListener {
            HintDialog(
                "确认删除当前页吗？", sure = RemovePictureAction(this)
            ).show(supportFragmentManager)
        }
        // In mode 5 every page must have finished erase-and-rectify before the border screen
        // opens. The first unfinished page is scrolled into view, a warning is shown, and the
        // handler stops. Other modes open AddActivity2 with request code 0, and its result is
        // handled in onActivityResult.
        viewBinding.function.add.setOnClickListener {
            if (model.mode == 5) {
                model.papers.forEachIndexed { any, paper5 ->
                    if (!paper5.isOcrRectify2AndOcrErase) {
                        viewBinding.viewPager2.setCurrentItem(any)
                        ToasterUtils.warning("正在矫正去手写, 请稍后!")
                        return@setOnClickListener
                    }
                }
                // all pages are processed, open the border screen once
                if (model.papers.isNotEmpty()) {
                    BorderActivity2.start(mActivity, model.papers, model.mode)
                }
            } else {
                model.currentPaper?.let { paper ->
                    startActivityForResult(AddActivity2.getIntent(mActivity, paper.colorPath, paper.binaryPath, paper.showColor, null), 0)
                }
            }
        }
        viewBinding.function.import.setOnClickListener {
            // Caps a paper at 30 pages, so 30 pages already present block a new import.
            if (model.papers.size >= 30) {
                ToasterUtils.warning("试卷最多导入30张图片")
                return@setOnClickListener
            }
            CameraActivity.start(
                mActivity, 2, false, false, false, model.papers
            )
        }
        viewBinding.function.export.setOnClickListener { // 导出
            checkPaper(ExportAction(this))
        }
        viewBinding.function.save.setOnClickListener {
            if (model.preview) {
                onBackPressed()
                return@setOnClickListener
            }
            // Saving waits in checkPaper until every page has both image paths, then runs
            // SaveQuestionsAction.
            checkPaper(SaveQuestionsAction(this))
        }
        viewBinding.angnsm.setOnClickListener {
            ANGNSMDialog(NoOpAction).show(supportFragmentManager)
        }
        viewBinding.switchView.source.setOnClickListener {
            selectedSource()
            mAdapter.notifyDataSetChanged()
        }
        viewBinding.switchView.write.setOnClickListener {
            selectedWrite()
            mAdapter.notifyDataSetChanged()
        }
        viewBinding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps model.index in step with the visible page. It starts the scanning animation
            // while the page still has no binary image.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                model.index.value = position
                mAdapter.notifyDataSetChanged()
                LogUtils.error("onPageSelected: position $position")
                if (model.papers[position].binaryPath.isEmpty()) {
                    startAnimation()
                }
            }
        })
        viewBinding.viewPager2.adapter = mAdapter
        // Every launcher is registered during onCreate, as the Activity Result API requires
        // registration before the activity is started. The toolbar click handlers only call launch
        // later.
        cropResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                result.data?.let {
                    val colorPath = it.getStringExtra("colorPath") ?: ""
                    val binaryPath = it.getStringExtra("binaryPath") ?: ""
                    model.replaceCurrentPicture(colorPath, binaryPath)
                }
            }
        rubberResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                result.data?.let {
                    // The rubber screen changes only the binary image, so the current colour image
                    // is kept and passed back in with the new binary path.
                    val colorPath = model.getCurrentPicture() ?: ""
                    val binaryPath = it.getStringExtra("binaryPath") ?: ""
                    model.replaceCurrentPicture(colorPath, binaryPath)
                }
            }
        sortResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                result.data?.let {
                    it.getParcelableArrayListExtra<Paper5>("picture")?.let {
                        // The sorted list is copied back into the same model.papers instance
                        // rather than replacing the reference.
                        model.papers.clear()
                        for (picture in it) {
                            model.papers.add(picture)
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        borderResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                LogUtils.error("onCreate: borderResult ----------------")
                result.data?.let {
                    // Only a result with finish set moves on to the success screen and closes this
                    // one. Any other result leaves the activity as it is.
                    if (it.getBooleanExtra("finish", false)) {
                        SuccessActivity.start(
                            mActivity,
                            it.getStringExtra("subjectId"),
                            it.getStringExtra("subjectName")
                        )
                        finish()
                    }
                }
            }
        model.yhltsl.observe(this) {
            yhltslHandler(it)
        }
        model.userIsVip()
        if (model.papers.isNotEmpty()) {
            // Waits 500 ms so the pager can lay out before the first scanning animation starts on
            // the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                delay(500)
                launch(Dispatchers.Main) {
                    startAnimationLater(this@PaperActivity2)
                }
            }
        }
        // The OCR pipelines start in every mode, but question cutting is skipped in modes 0 and 5.
        // In mode 5 the user draws the boxes in BorderActivity2 instead.
        newPatOcrRectify2AndOcrErase()
        if (model.mode != 5 && model.mode != 0) {
            newPatOcrCutQuestion()
        }
    }

    private lateinit var rubberResult: ActivityResultLauncher<Intent>

    private lateinit var cropResult: ActivityResultLauncher<Intent>

    private lateinit var sortResult: ActivityResultLauncher<Intent>

    /**
     * Left public, unlike the other launchers.
     */
    lateinit var borderResult: ActivityResultLauncher<Intent>

    /**
     * A new intent reloads the page list through the same path onCreate uses.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            refreshBasicData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        MMKVUtils.getString("problem_id", "")

        MMKVUtils.putString("problem_id", "")
    }

    override fun onBackPressed() {
        // When the model reports unsaved changes, a dialog offers to save, which clicks export, or
        // to leave without saving.
        if (model.canBack()) {
            super.onBackPressed()
        } else {
            val title = if (model.paperId.isNullOrEmpty()) "试卷尚未保存，是否保存" else "试卷已修改，是否保存"
            HintDialog15(title, "退出后，试卷不可找回", "直接退出", "保存", {
                viewBinding.function.export.callOnClick()
            }, {
                super.onBackPressed()
            }).show(supportFragmentManager)
        }
    }

    /**
     * Next page index for each OCR pipeline. Each only moves forward, one step per completed
     * callback.
     */
    private var ocrRectify2AndOcrErasePos = 0
    private var ocrRectifyPos = 0

    /**
     * Busy flags that keep each pipeline to one request in flight.
     */
    private var isOcrRectify = false
    private var isRectify2AndOcrErasing = false

    private fun newPatOcrRectify2AndOcrErase() {
        // Runs two independent sequential pipelines over model.papers. Each callback advances its
        // own position, clears its flag and calls this method again. That restarts whichever
        // pipeline is idle, so both walk the pages concurrently, one request each. A pipeline
        // stops once its position reaches papers.size.
        if (ocrRectify2AndOcrErasePos < model.papers.size && !isRectify2AndOcrErasing) {

            isRectify2AndOcrErasing = true

            val paper5 = model.papers.getOrNull(ocrRectify2AndOcrErasePos)
            paper5?.let {
                model.newPatOcrRectify2AndOcrErase(paper5.sourcePath) {
                    LogUtils.error("矫正并去手写: index=$ocrRectify2AndOcrErasePos, sourcePath=${paper5.sourcePath}, binaryPath=$it")
                    // A null result is stored as an empty path. The page is written to MMKV keyed
                    // by its sourcePath, and checkPaper reads that copy back while waiting.
                    paper5.binaryPath = it ?: ""
                    paper5.isOcrRectify2AndOcrErase = true
                    MMKVUtils.putParcelable(paper5.sourcePath, paper5)
                    // In mode 5 a missing path is filled from the other one, or from the source
                    // image. For example, if erase returns null while rectify already gave
                    // colorPath "c", binaryPath becomes "c".
                    if (model.mode == 5) {
                        if (paper5.binaryPath.isEmpty() && paper5.isRectify) {
                            paper5.binaryPath = if (paper5.colorPath.isEmpty()) paper5.sourcePath else paper5.colorPath
                        }
                        if (paper5.colorPath.isEmpty() && paper5.isOcrRectify2AndOcrErase) {
                            paper5.colorPath = if (paper5.binaryPath.isEmpty()) paper5.sourcePath else paper5.binaryPath
                        }
                    }
                    if (paper5.binaryPath.isNotEmpty()) {
                        model.calcPaperWidthRatio(paper5)
                        // Only the item whose visible image changed is refreshed. Binary images
                        // show when showColor is false, and colour images show when it is true.
                        if (!model.showColor) {
                            mAdapter.notifyItemChanged(ocrRectify2AndOcrErasePos)
                        }
                    }
                    ocrRectify2AndOcrErasePos++
                    isRectify2AndOcrErasing = false
                    newPatOcrRectify2AndOcrErase()
                }
            }
        }
        if (ocrRectifyPos < model.papers.size && !isOcrRectify) {

            isOcrRectify = true

            val paper5 = model.papers.getOrNull(ocrRectifyPos)
            paper5?.let {
                model.newPatOcrRectify2(paper5.sourcePath) {
                    LogUtils.error("矫正: index=$ocrRectifyPos, sourcePath=${paper5.sourcePath}, colorPath=$it")
                    paper5.colorPath = it ?: ""
                    paper5.isRectify = true
                    if (model.mode == 5) {
                        if (paper5.colorPath.isEmpty() && paper5.isOcrRectify2AndOcrErase) {
                            paper5.colorPath = if (paper5.binaryPath.isEmpty()) paper5.sourcePath else paper5.binaryPath
                        }
                        if (paper5.binaryPath.isEmpty() && paper5.isRectify) {
                            paper5.binaryPath = if (paper5.colorPath.isEmpty()) paper5.sourcePath else paper5.colorPath
                        }
                    }
                    if (paper5.colorPath.isNotEmpty() && model.showColor) {
                        mAdapter.notifyItemChanged(ocrRectifyPos)
                    }
                    ocrRectifyPos++
                    isOcrRectify = false
                    newPatOcrRectify2AndOcrErase()
                }
            }
        }
    }

    fun newPatOcrCutQuestion() {

        // Handles only the first page not yet cut and then returns. If that page's two OCR steps
        // are not both done, it retries after 50 ms without looking at later pages.
        model.papers.forEachIndexed { index1, paper ->
            if (!paper.isOcrCutQuestion) {
                if (paper.isOcrRectify2AndOcrErase && paper.isRectify) {
                    LogUtils.error("index1=$index1, sourcePath=${paper.sourcePath}, binaryPath=${paper.binaryPath}, colorPath=${paper.colorPath}")
                    // 还需要先将 colorPath、binaryPath、sourcePath 修正
                    var pass = false
                    // Fills missing paths from the ones present. For example, an empty colorPath
                    // with binaryPath "b" sets colorPath and sourcePath to "b". When the binary
                    // path changes (pass is true), the width ratio is recomputed.
                    if (paper.colorPath.isEmpty() && paper.binaryPath.isEmpty()) {
                        paper.colorPath = paper.sourcePath
                        paper.binaryPath = paper.sourcePath
                        pass = true
                    } else if (paper.colorPath.isEmpty()) {
                        paper.colorPath = paper.binaryPath
                        paper.sourcePath = paper.binaryPath
                    } else if (paper.binaryPath.isEmpty()) {
                        paper.binaryPath = paper.colorPath
                        paper.sourcePath = paper.colorPath
                        pass = true
                    } else {
                        paper.sourcePath = paper.colorPath
                    }
                    LogUtils.error("index2=$index1, sourcePath=${paper.sourcePath}, binaryPath=${paper.binaryPath}, colorPath=${paper.colorPath}")
                    if (pass) {
                        model.calcPaperWidthRatio(paper)
                    }
                    model.newPatOcrCutQuestion(index1, OcrCutMarked(paper, index1, this))
                    val size1 = ImageUtils.getSize(paper.colorPath)
                    val size2 = ImageUtils.getSize(paper.binaryPath)
                    // When the colour and binary images differ in size, the colour bitmap is
                    // scaled to the binary image's size and saved under a new pictures path. That
                    // path becomes both colorPath and sourcePath, so the two images share one
                    // coordinate space.
                    if (size1[0] != size2[0] || size1[1] != size2[1]) {
                        LogUtils.error("index3=$index1, sourcePath=${paper.sourcePath}, binaryPath=${paper.binaryPath}, colorPath=${paper.colorPath}")
                        val bitmap = ImageUtils.getBitmap(paper.colorPath)
                        val size = ImageUtils.getSize(paper.binaryPath)
                        val scale = ImageUtils.scale(bitmap, size[0], size[1], true)
                        paper.colorPath = getPicturesPath()
                        paper.sourcePath = paper.colorPath
                        ImageUtils.save(scale, paper.colorPath, Bitmap.CompressFormat.JPEG, true)
                        LogUtils.error("index4=$index1, sourcePath=${paper.sourcePath}, binaryPath=${paper.binaryPath}, colorPath=${paper.colorPath}")
                    } else {
                        LogUtils.error("Without need scale~")
                    }
                } else {
                    viewBinding.tvBack.postDelayed({
                        if (viewBinding.tvBack != null) {
                            newPatOcrCutQuestion()
                        }
                    }, 50)
                }
                return
            }
        }
    }

    override val baseModel: CoreModel get() = model

    private var animator: ObjectAnimator? = null

    fun startAnimation() {
        // The scan line travels from the top to its bottom limit. For example, a 1200 px pager and
        // a 40 px bar give a run of 1160 px. The run repeats every second until cancelled, and any
        // earlier animator is cancelled first so only one runs.
        val h = viewBinding.viewPager2.measuredHeight - viewBinding.animation.measuredHeight * 1f
        this.animator?.cancel()
        viewBinding.animation.alpha = 1f
        val animator = ObjectAnimator.ofFloat(viewBinding.animation, "translationY", 0f, h)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                viewBinding.animation.alpha = 0f
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.duration = 1000
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.RESTART
        animator.start()

        this.animator = animator

        listenerAnimation()
    }

    private fun listenerAnimation() {
        // Polls the page that was current at the start every 100 ms until its erase-and-rectify
        // step completes. Then finishAnimation runs on the main thread with that page index.
        GlobalScope.launch(Dispatchers.IO) {
            val i = viewBinding.viewPager2.currentItem
            val paper5 = model.papers.getOrNull(i)
            paper5?.let {
                while (!it.isOcrRectify2AndOcrErase) {
                    delay(100)
                }
            }
            launch(Dispatchers.Main) {
                finishAnimation(this@PaperActivity2, i)
            }
        }
    }

    /**
     * The free question space holds 50 questions (as on the success screen): once the stored
     * count reaches it, a user without VIP is offered the pay dialog.
     */
    private fun yhltslHandler(count: Int) {
        if (count >= 50 && !userVip) {
            model.payVipLiveData.value = true
        }
    }

    fun endAnimation() {
        animator?.cancel()
    }

    /**
     * The model flag and the adapter flag are set together so they agree. Callers refresh the
     * adapter afterwards.
     */
    private fun selectedSource() {
        model.showColor = true
        mAdapter.showColor = true
        viewBinding.switchView.source.apply {
            isSelected = true
            background = RoundRectDrawable(Color.WHITE, 8f.dp)
        }
        viewBinding.switchView.write.apply {
            background = RoundRectDrawable(0xFFE8E8E8.toInt(), 8f.dp)
        }
    }

    private fun selectedWrite() {
        model.showColor = false
        mAdapter.showColor = false
        viewBinding.switchView.source.apply {
            isSelected = false
            background = RoundRectDrawable(0xFFE8E8E8.toInt(), 8f.dp)
        }
        viewBinding.switchView.write.apply {
            background = RoundRectDrawable(Color.WHITE, 8f.dp)
        }
    }

    private fun refreshBasicData(intent: Intent) {
        // papers and papersIndex are rebuilt in parallel, so entry n of papersIndex holds
        // papers[n].index. Clearing first means the intent replaces the current pages rather than
        // adding to them.
        model.papers.clear()
        model.papersIndex.clear()
        intent.getParcelableArrayListExtra<Paper5>("papers")?.let {
            for (item in it) {
                model.papers.add(item)
                model.papersIndex.add(item.index)
            }
        }
        model.papers.forEach {
            model.calcPaperWidthRatio(it)
        }
        model.refreshIndex()
        mAdapter.notifyDataSetChanged()
    }

    fun refreshSaveCount() {
        // Counts selected boxes across all pages. For example, two pages with 3 and 1 selected
        // boxes label the save button with 4.
        var border = 0
        model.papers.forEach {
            it.border.forEach { box ->
                if (box.selected) {
                    border++
                }
            }
        }
        viewBinding.function.save.text = "保存($border)"
    }

    private fun checkPaper(callback: () -> Unit) {
        showLoading()
        // wait until every page has both a color and a binary image
        GlobalScope.launch(Dispatchers.IO) {
            // For each page it waits, polling every 100 ms, until colorPath is set. It tries the
            // copy stored in MMKV first and then falls back to the binary or source image once
            // both OCR steps are done. The same is then done for binaryPath. After every page has
            // both, the loading view is hidden on the main thread and the callback runs.
            for (paper5 in model.papers) {
                while (paper5.colorPath.isEmpty()) {
                    MMKVUtils.getParcelable(paper5.sourcePath, Paper5::class.java)?.let {
                        paper5.colorPath = it.colorPath
                    }
                    if (paper5.colorPath.isEmpty() && paper5.isRectify && paper5.isOcrRectify2AndOcrErase) {
                        paper5.colorPath = if (paper5.binaryPath.isEmpty()) paper5.sourcePath else paper5.binaryPath
                    }
                    if (paper5.colorPath.isEmpty()) {
                        delay(100)
                    }
                }
                while (paper5.binaryPath.isEmpty()) {
                    MMKVUtils.getParcelable(paper5.sourcePath, Paper5::class.java)?.let {
                        paper5.binaryPath = it.binaryPath
                    }
                    if (paper5.binaryPath.isEmpty() && paper5.isOcrRectify2AndOcrErase) {
                        paper5.binaryPath = paper5.colorPath
                    }
                    if (paper5.binaryPath.isEmpty()) {
                        delay(100)
                    }
                }
            }
            launch(Dispatchers.Main) {
                hideLoadingAndNotify(this@PaperActivity2, callback)
            }
        }
    }

    private fun newPatOcrErase(paper5: Paper5) {
        model.newPatOcrErase(paper5.sourcePath) { paper5.binaryPath = it }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles results from AddActivity2, launched with request code 0. A result either deletes
        // a box, or edits or creates one.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            data?.let {
                if (data.getBooleanExtra("isDelete", false)) { // 删除
                    // Looks up the box with this position across every page and removes it. It
                    // records whether the box was selected and its index, which the renumbering
                    // below needs.
                    val position = data.getIntExtra("position", -1)
                    var selected = false
                    var removed = false
                    var index = 0
                    model.papers.forEach {
                        var i = -1
                        it.border.forEachIndexed { borderIndex, border ->
                            if (border.position == position) {
                                selected = border.selected
                                index = border.index
                                i = borderIndex
                            }
                        }
                        if (i != -1) {
                            it.border.removeAt(i)
                            removed = true
                        }
                    }
                    // Later positions are shifted down by one; the indices of later selected boxes
                    // are shifted only when the removed box was selected. For example, deleting
                    // position 2 with index 1 turns positions 3 and 4 into 2 and 3.
                    if (removed) {
                        model.papers.forEach {
                            it.border.forEach {
                                if (it.position > position) {
                                    it.position--
                                }
                                if (selected && it.selected) {
                                    if (it.index > index) {
                                        it.index--
                                    }
                                }
                            }
                        }
                    }
                } else { // 编辑、新建
                    val isEdit = data.getBooleanExtra("isEdit", false)
                    GsonUtils.fromJson(data.getStringExtra("region"), NewPatOcrCutQuestionBean.Region::class.java)?.let { region ->
                        if (isEdit) {
                            model.papers.forEach { paper5 ->
                                for (box in paper5.border) {
                                    // An edit finds the box with the same position and stores its
                                    // new bounding box. The screen rectangle is that box scaled by
                                    // the page's widthRatio, so a left of 200 with widthRatio 0.5
                                    // becomes 100.
                                    if (box.position == region.position) {
                                        box.boundingBoxInt = region.boundingBoxInt
                                        box.left = (region.boundingBoxInt!!.left * paper5.widthRatio).toInt()
                                        box.top = (region.boundingBoxInt!!.top * paper5.widthRatio).toInt()
                                        box.width = (region.boundingBoxInt!!.width() * paper5.widthRatio).toInt()
                                        box.height = (region.boundingBoxInt!!.height() * paper5.widthRatio).toInt()
                                        break
                                    }
                                }
                            }
                        } else {
                            model.currentPaper?.let { paper5 ->
                                var index = 0
                                var position = 0
                                model.papers.forEach { paper5 ->
                                    paper5.border.forEach { box ->
                                        position++
                                        if (box.selected) {
                                            index++
                                        }
                                    }
                                }
                                Paper5.Border(position = position).apply {
                                    selected = true
                                    this.index = index
                                    this.position = position
                                    boundingBoxInt = region.boundingBoxInt
                                    left = (region.boundingBoxInt!!.left * paper5.widthRatio).toInt()
                                    top = (region.boundingBoxInt!!.top * paper5.widthRatio).toInt()
                                    width = (region.boundingBoxInt!!.width() * paper5.widthRatio).toInt()
                                    height = (region.boundingBoxInt!!.height() * paper5.widthRatio).toInt()
                                }.let {
                                    paper5.border.add(it)
                                }
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }
}
