/*
 * Shows the pages of a paper as swipeable pictures and lets the user switch between the colour
 * view and the handwriting-erased view, edit pages in other activities, and save, upload or export
 * the result. Pages come either from the launching intent or from the model's getPaper. The list
 * model.papers is shared by the adapter, the background processors and the editing flows, and
 * changes to it reach the pager through notifyDataSetChanged. Background coroutines fill in each
 * page's colour and erased paths, while the scan animation and checkPaper poll MMKV, keyed by a
 * page's sourcePath, until those paths exist. Editing buttons run their action only after
 * checkPaper has seen every page complete.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltafen.paipai_wrong_book.adapter.PictureAdapter2
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.container.PaperActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.ANGNSMDialog
import com.jaltafen.paipai_wrong_book.dialog.ExportDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog12
import com.jaltafen.paipai_wrong_book.dialog.HintDialog15
import com.jaltafen.paipai_wrong_book.dialog.PayDialog
import com.jaltafen.paipai_wrong_book.model.PaperActivityModel
import com.xulin.display.extension.dp
import com.xulin.drawable.RoundRectDrawable
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaperActivity : BaseActivity2() {

    /**
     * Holds the page list, the current index and the LiveData events that drive the dialogs and
     * navigation set up in onCreate.
     */
    val model: PaperActivityModel by viewModels()

    /**
     * Kept so that startAnimation can cancel a running scan before it starts a new one, and so
     * that endAnimation can stop it.
     */
    var animator: ObjectAnimator? = null

    /**
     * Read once from the launching intent and passed on unchanged to ProblemActivity from the
     * export dialog.
     */
    private var problemIds = ""

    private val paperContainer by lazy { PaperActivityContainer(this) }

    /**
     * The adapter shares model.papers directly, so in-place edits to that list show up only after
     * a notifyDataSetChanged call. Both click callbacks are no-ops.
     */
    val adapter by lazy { PictureAdapter2(model.papers, { _, _ -> }, {}) }

    private lateinit var sortResult: ActivityResultLauncher<Intent>

    lateinit var cropResult: ActivityResultLauncher<Intent>

    lateinit var rubberResult: ActivityResultLauncher<Intent>

    lateinit var borderResult: ActivityResultLauncher<Intent>

    private var exportDialog: ExportDialog? = null

    /**
     * Makes the first refresh event jump to the requested selectedIndex; later refreshes leave the
     * current page alone.
     */
    private var firstSelected = true

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent replaces the whole page list, not just the pages it carries.
        intent?.let { refreshBasicData(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the stored problem_id each time this screen is created.
        MMKVUtils.putString("problem_id", "")
        problemIds = intent.getStringExtra("problemIds") ?: ""
        model.camera = intent.getBooleanExtra("camera", false)
        model.paperId = intent.getStringExtra("paperId")
        model.paperName = intent.getStringExtra("paperName") ?: ""
        model.oldShowColor = intent.getBooleanExtra("showColor", false)
        // 首次刷新后要选中的页索引
        val selectedIndex = intent.getIntExtra("selectedIndex", 0)

        model.preview = false

        // The showColor extra decides which tab starts selected: the colour picture or the erased
        // picture.
        if (model.oldShowColor) selectedSource() else selectedWrite()

        //如果是预览状态
        if (model.preview) {
            paperContainer.function.shield.visibility = View.VISIBLE
            paperContainer.function.add.visibility = View.INVISIBLE
            paperContainer.function.import.visibility = View.INVISIBLE
        }
        // The import button is hidden in every case, whether or not preview is set.
        paperContainer.function.import.visibility = View.INVISIBLE

        // An existing paper that was not opened from the camera loads through OpenCV first. If
        // init fails, the screen warns and closes via super.onBackPressed, which skips the
        // unsaved-changes dialog in this class's onBackPressed.
        if (model.paperId != null && !model.camera) {
            model.initOpenCV {
                if (it) {
                    model.getPaper()
                } else {
                    ToasterUtils.warning("OpenCV已损坏，请等待程序升级")
                    super.onBackPressed()
                }
            }
        } else {
            refreshBasicData(intent)
        }
        paperContainer.back.setOnClickListener { onBackPressed() }
        // Saves the picture of the current page, using the colour path or the erased path to match
        // the tab shown. The index falls back to 0 while model.index has no value yet.
        paperContainer.album.setOnClickListener {
            val url = if (adapter.showColor) {
                model.papers[model.index.value ?: 0].colorPath
            } else {
                model.papers[model.index.value ?: 0].binaryPath
            }
            model.save(url)
        }
        // Each save event shows a prompt to go to the VIP payment flow.
        model.save.observe(this@PaperActivity) {
            HintDialog12("免费次数已经使用完毕，请前往VIP充值界面进行充值。", sure = PaperActivityOpenPayVip(this@PaperActivity))
                .show(supportFragmentManager)
        }
        // After a failed erase, the loading view is hidden and the pages are redrawn before the
        // user is offered a retry for that item.
        model.retryImageProcessing.observe(this@PaperActivity) {
            hideLoading()
            paperContainer.content.adapter?.notifyDataSetChanged()
            HintDialog(
                "您刚才手机网络出现波动，\n擦除手写痕迹工作没能完成，\n您是否要重试擦除手写痕迹功能？", "取消", "重试",
                PaperActivityShowPicture(it, this@PaperActivity)
            )
                .show(supportFragmentManager)
        }
        // saveType 1 leads to the export dialog; any other value uploads the paper. Both steps are
        // skipped while model.allowStop is true.
        model.refresh.observe(this@PaperActivity) {
            if (model.saveType == 1) {
                paperContainer.content.adapter?.notifyDataSetChanged()
                hideLoading()
                if (!model.allowStop) export()
            } else {
                //上传试卷
                paperContainer.content.adapter?.notifyDataSetChanged()
                hideLoading()
                if (!model.allowStop) model.uploadContent()
            }
            try {
                if (firstSelected) {
                    firstSelected = false
                    paperContainer.content.currentItem = selectedIndex
                }
            } catch (_: Exception) {
            }
        }
        // Keeps the page counter 1-based. For example, index 2 of 5 pages shows 3/5.
        model.index.observe(this@PaperActivity) {
            paperContainer.count.text = "${it + 1}/${model.papers.size}"
        }
        model.uploadContent.observe(this@PaperActivity) {
            // With openExport set, the border flow runs, as if the add button were pressed.
            // Otherwise the screen moves to PreviewActivity with the model's grade, subject and
            // paper data and closes itself.
            if (model.openExport) {
                paperContainer.function.add.callOnClick()
            } else {
                startActivity(
                    Intent(this@PaperActivity, PreviewActivity::class.java)
                        .putExtra("gradeId", model.gradeId)
                        .putExtra("gradeName", model.gradeName)
                        .putExtra("subjectId", model.subjectId)
                        .putExtra("subjectName", model.subjectName)
                        .putExtra("type", 0)
                        .putExtra("paperId", model.paperId)
                        .putExtra("paperName", model.paperName)
                        .putExtra("camera", true)
                )
                finish()
            }
        }
        model.export.observe(this@PaperActivity) {
            PayDialog { }.show(supportFragmentManager)
        }

        //底部按钮点击
        val functionView = paperContainer.function

        // Crop, rotate, rubber, border, export and save all go through checkPaper, so their action
        // runs only once every page has both of its paths.
        functionView.crop.setOnClickListener {
            checkPaper(PaperCropAction(this@PaperActivity))
        }

        functionView.rotate.setOnClickListener {
            checkPaper(PaperRotateAction(this@PaperActivity))
        }
        functionView.rubber.setOnClickListener {
            checkPaper(PaperRubberAction(this@PaperActivity))
        }
        functionView.sort.setOnClickListener {
            sortResult.launch(
                Intent(mActivity, SortActivity::class.java)
                    .putExtra("picture", model.papers)
            )

        }
        functionView.delete.setOnClickListener {
            HintDialog15(
                "确认删除当前页吗?", "删除后，\n该图片不可找回", "取消", "确定",
                PaperRemovePictureAction(this@PaperActivity)
            )
                .show(supportFragmentManager)
        }
        functionView.add.setOnClickListener {
            checkPaper(PaperBorderAction(this@PaperActivity))
        }
        functionView.import.setOnClickListener {
            // Thirty pages is the upper limit. The current list is handed to the camera screen in
            // mode 5.
            if (model.papers.size >= 30) {
                ToasterUtils.warning("试卷最多导入30张图片")
                return@setOnClickListener
            }
            CameraActivity.start(
                mActivity,
                mode = 5,
                papers = model.papers,
            )
        }
        functionView.export.setOnClickListener {
            checkPaper(PaperExportAction(this@PaperActivity))
        }
        functionView.save.setOnClickListener { paperContainer.save.callOnClick() }
        // The bottom save button forwards here. The selected tab is recorded in model.showColor
        // before the save runs. In preview mode, saving just leaves the screen.
        paperContainer.save.setOnClickListener {
            model.showColor = paperContainer.switch.source.isSelected
            //预览状态，保存直接退出
            if (model.preview) onBackPressed()
            else checkPaper(PaperSaveAction(this@PaperActivity))
        }
        paperContainer.angnsm.setOnClickListener {
            ANGNSMDialog { }.show(supportFragmentManager)
        }
        //彩图/手写切换
        paperContainer.switch.apply {
            source.setOnClickListener { selectedSource() }
            write.setOnClickListener { selectedWrite() }
        }
        paperContainer.content.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // In word mode, the current page is converted when it has no wordPath yet. In the
            // other modes, a page after the first that still has no erased path starts the scan
            // animation, which runs until that path turns up.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                model.index.value = position
                if (adapter.showWord) {
                    if (model.papers.getOrNull(model.index.value ?: 0)?.wordPath.isNullOrEmpty()) {
                        model.convertWord { adapter.notifyDataSetChanged() }
                    } else adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyDataSetChanged()
                    LogUtils.error("onPageSelected: position $position")
                    if (position > 0) {
                        val p = model.papers[position]
                        if (p.binaryPath.isEmpty()) startAnimation()
                    }
                }
            }
        })
        paperContainer.content.adapter = adapter
        // A result without data, for example a cancelled crop, changes nothing. Missing extras
        // become empty strings before they replace the current page's paths.
        cropResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.let { intent ->
                val path = intent.getStringExtra("colorPath") ?: ""
                val path2 = intent.getStringExtra("binaryPath") ?: ""
                model.replaceCurrentPicture(path, path2)
            }
        }
        // The rubber screen returns only a new erased path, so the current colour picture is kept.
        rubberResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.let { intent ->
                val path = model.getCurrentPicture()
                val path2 = intent.getStringExtra("binaryPath") ?: ""
                model.replaceCurrentPicture(path, path2)
            }
        }
        // The sorted list replaces the pages in place, which keeps the same list object the
        // adapter holds.
        sortResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.let { intent ->
                intent.getParcelableArrayListExtra<Paper5>("picture")?.let { list ->
                    model.papers.clear()
                    list.forEach { paper -> model.papers.add(paper) }
                    paperContainer.content.adapter?.notifyDataSetChanged()
                }
            }
        }
        // Only a result carrying finish=true moves on. PreviewActivity is started with the grade,
        // subject and paper data returned by the border screen, and this screen closes.
        borderResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogUtils.error("onCreate: borderResult ----------------")
            it.data?.let { intent ->
                if (intent.getBooleanExtra("finish", false)) {
                    startActivity(
                        Intent(mActivity, PreviewActivity::class.java)
                            .putExtra("gradeId", intent.getStringExtra("gradeId"))
                            .putExtra("gradeName", intent.getStringExtra("gradeName"))
                            .putExtra("subjectId", intent.getStringExtra("subjectId"))
                            .putExtra("subjectName", intent.getStringExtra("subjectName"))
                            .putExtra("type", 0)
                            .putExtra("paperId", intent.getStringExtra("paperId"))
                            .putExtra("paperName", intent.getStringExtra("paperName"))
                            .putExtra("camera", true)
                    )
                    finish()
                }
            }
        }
        // This runs after all launchers and observers are registered, so the camera path loads its
        // paper only once its results can be received.
        if (model.camera) model.getPaper()

        // Waits 500 ms, then starts one IO job per page to build any missing colour and erased
        // images. The main coroutine polls every 100 ms until all jobs have finished, and then
        // refreshes the pages once.
        if (model.papers.isNotEmpty()) {
            GlobalScope.launch(Dispatchers.IO) {
                delay(500)
                launch(Dispatchers.Main) {
                    // Each job adds to this counter in its finally block, so a page whose
                    // processing throws still counts. For example, with three pages the poll loop
                    // stops after the third increment.
                    var downCount = AtomicInteger(0)
                    val foot = model.papers.last()
                    val total = model.papers.size
                    model.papers.forEach {
                        val paper = it
                        GlobalScope.launch(Dispatchers.IO) {
                            try {
                                if (it.colorPath.isEmpty()) {
                                    // If colour processing returns nothing, the source picture is
                                    // used as the colour picture.
                                    it.colorPath = ImageManager().processBinaryColorImage(this@PaperActivity, it.sourcePath, 1)?.filePath ?: it.sourcePath
                                }
                                if (it.binaryPath.isEmpty()) {
                                    ImageManager().processBinaryClearImage(this@PaperActivity, it.sourcePath, true, flatten = 1)?.let {
                                        it.filePath?.let {
                                            paper.binaryPath = it
                                        }
                                    }
                                    // A failed erase shows the colour picture, so checkPaper does not wait for good.
                                    if (paper.binaryPath.isEmpty()) paper.binaryPath = paper.colorPath
                                }
                            } finally {
                                downCount.incrementAndGet()
                            }
                        }
                    }
                    while (true) {
                        delay(100)
                        if (downCount.get() == total) {
                            // total and foot were captured before the jobs began, so this flag is
                            // cleared on the page that was last when processing started.
                            foot.matchPoint = false
                            model.refreshIndex()
                            paperContainer.content.adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                }

            }
        }
        LogUtils.error("PaperActivity onCreate: ")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        // Leaves at once when the model allows it. Otherwise a dialog asks the user to save, with
        // one wording for a paper that has no paperId yet and another for a changed one. Save
        // triggers the save button, and the other choice leaves without saving.
        if (model.canBack()) super.onBackPressed()
        else HintDialog15(
            if (model.paperId.isNullOrEmpty()) "试卷尚未保存，是否保存" else "试卷已修改，是否保存", "退出后，试卷不可找回", "直接退出", "保存",
            { paperContainer.save.callOnClick() }, { super.onBackPressed() }
        )
            .show(supportFragmentManager)
    }

    /**
     * These overrides give BaseActivity2 the status-bar view, the root view and the model it works
     * with.
     */
    override val statusBarView: View get() = paperContainer.statusBar

    override val container: View get() = paperContainer

    override val baseModel: CoreModel get() = model

    /**
     * Rebuilds both lists from the papers extra, keeping papersIndex in step with each page's own
     * index field. If the extra is missing, both lists end up empty.
     */
    private fun refreshBasicData(intent: Intent) {
        model.papers.clear()
        model.papersIndex.clear()
        intent.getParcelableArrayListExtra<Paper5>("papers")?.forEach {
            model.papers.add(it)
            model.papersIndex.add(it.index)
        }
        model.refreshIndex()
        paperContainer.content.adapter?.notifyDataSetChanged()
    }

    /**
     * The chosen tab gets a white rounded background and the other one grey. The model and adapter
     * flags are set together so that later saves and redraws agree.
     */
    private fun selectedSource() {
        model.showColor = true
        adapter.showColor = true
        adapter.showWord = false
        paperContainer.switch.apply {
            source.background = RoundRectDrawable(Color.WHITE, 8f.dp)
            source.isSelected = true
            write.background = RoundRectDrawable(0xFFE8E8E8.toInt(), 8f.dp)
            write.isSelected = false
        }
        adapter.notifyDataSetChanged()
    }

    private fun selectedWrite() {
        model.showColor = false
        adapter.showColor = false
        adapter.showWord = false
        paperContainer.switch.apply {
            source.background = RoundRectDrawable(0xFFE8E8E8.toInt(), 8f.dp)
            source.isSelected = false
            write.background = RoundRectDrawable(Color.WHITE, 8f.dp)
            write.isSelected = true
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Word mode sets both tabs grey and shows colour with words. The current page is converted
     * first if it has no wordPath.
     */
    private fun selectedWord() {
        model.showColor = true
        adapter.showColor = true
        adapter.showWord = true
        paperContainer.switch.apply {
            source.background = RoundRectDrawable(0xFFE8E8E8.toInt(), 8f.dp)
            source.isSelected = false
            write.background = RoundRectDrawable(0xFFE8E8E8.toInt(), 8f.dp)
            write.isSelected = false
        }
        if (model.papers[model.index.value ?: 0].wordPath.isEmpty()) {
            model.convertWord {
                adapter.notifyDataSetChanged()
            }
        } else adapter.notifyDataSetChanged()
    }

    fun export() {
        model.papers.forEach {
            if (it.problemIds.isNotEmpty()) {
                it.problemIds.split("*").size
            }
        }
        // The first callback starts the border flow only when model.type is 0. The second opens
        // the problem list with the ids from the launching intent, and the third presses the save
        // button.
        exportDialog = ExportDialog(
            0, false, false, model.papers,
            {
                if (model.type == 0) paperContainer.function.add.callOnClick()
            }, {
                startActivity(Intent(mActivity, ProblemActivity::class.java).putExtra("problemIds", problemIds))
            }, {
                paperContainer.function.save.callOnClick()
            }
        )
        exportDialog?.show(supportFragmentManager)
    }

    fun startAnimation() {
        // The distance the scan bar travels so that it reaches the bottom of the pager. For
        // example, a pager 1000 px high and a bar 40 px high give 960.
        val y = ((paperContainer.content.measuredHeight - paperContainer.animation.measuredHeight * 1.0f))
        animator?.cancel()
        paperContainer.animation.alpha = 1f
        animator = ObjectAnimator.ofFloat(paperContainer.animation, "translationY", 0.0f, y).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                // On Android, cancel also calls onAnimationEnd, so endAnimation hides the bar here
                // as well.
                override fun onAnimationEnd(p0: Animator) {
                    paperContainer.animation.alpha = 0f
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })
            duration = 1000
            // The scan repeats from the top each second until it is cancelled. listenerAnimation
            // decides when that happens.
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
        listenerAnimation()
    }

    private fun listenerAnimation() {
        GlobalScope.launch(Dispatchers.IO) {
            // Captures the page index at start. The loop keeps polling MMKV for a newer copy of
            // that page until the copy has an erased path or the activity is destroyed.
            val index = paperContainer.content.currentItem
            var p = model.papers[index]

            while (!isDestroyed) {
                if (p.binaryPath.isNotEmpty()) break
                val np = MMKVUtils.getParcelable(p.sourcePath, Paper5::class.java)
                if (np != null && p.id == np.id) {
                    p = np
                    withContext(Dispatchers.Main) {
                        // The copy is swapped in only if the same page still sits at that index,
                        // since the list may have been reordered or cleared in the meantime.
                        if (model.papers.getOrNull(index)?.id == np.id) model.papers[index] = np
                    }
                }
                if (p.binaryPath.isEmpty()) delay(100)
            }
            launch(Dispatchers.Main) {
                endAnimation()
            }
        }


    }

    fun endAnimation() {
        animator?.cancel()
    }

    /**
     * 检查试卷草稿信息是否完整
     */
    private fun checkPaper(listener: () -> Unit) {
        // The loading view stays up until every page has both paths. There is no timeout. Updated
        // copies are read from MMKV by sourcePath every 100 ms and stored at the position given by
        // each page's own index field.
        showLoading()
        GlobalScope.launch(Dispatchers.IO) {
            model.papers.forEach {
                var p = it
                while (true) {
                    if (p.colorPath.isNotEmpty()) break
                    MMKVUtils.getParcelable(it.sourcePath, Paper5::class.java)?.let { np ->
                        p = np
                        model.papers[it.index] = np
                    }
                    if (p.colorPath.isEmpty()) delay(100)
                }
                while (true) {
                    if (p.binaryPath.isNotEmpty()) break
                    MMKVUtils.getParcelable(it.sourcePath, Paper5::class.java)?.let { np ->
                        p = np
                        model.papers[it.index] = np
                    }
                    if (p.binaryPath.isEmpty()) delay(100)
                }
            }
            // Hiding the loading view and running the action must happen on the main thread,
            // because the action starts dialogs or activities.
            launch(Dispatchers.Main) {
                hideLoading()
                listener.invoke()
            }
        }
    }

    private fun newPatOcrErase(paper: Paper5) {

    }

    companion object {
        @JvmStatic
        fun getIntent(
            context: Context,
            mode: Int,
            showColor: Boolean = false,
            paperId: String? = null,
            papers: ArrayList<Paper5>
        ): Intent {
            // In debug builds, the parameters are logged with the page list as JSON.
            if (AppUtils.isAppDebug()) {
                LogUtils.error("mode=$mode, showColor=$showColor, paperId=$paperId, papers=${GsonUtils.toJson(papers)}")
            }
            // Extras that onCreate reads but this method does not set, such as camera,
            // selectedIndex, paperName and problemIds, take their defaults unless the caller adds
            // them.
            return Intent(context, PaperActivity::class.java)
                .putExtra("mode", mode)
                .putExtra("showColor", showColor)
                .putExtra("paperId", paperId)
                .putExtra("papers", papers)
        }
    }

}
