/*
 * Lets the user mark wrong problems as boxes on a set of captured paper images shown in a
 * ViewPager2, then save them either as separate problems or as a whole paper. Pages arrive through
 * the intent and live in BorderActivityModel. Each box edit goes out to AddActivity and comes back
 * through borderResult, whose result adds, deletes or replaces a box and renumbers the indexes.
 * Saving gathers every selected box into Problem2 objects, copies grade and subject from a save
 * dialog into PaperActivityModel, and then either opens TitleDetailActivity or uploads through
 * TitleDetailActivityModel. Observers on addSuccess and uploadContent set a result and finish, and
 * the 'problem_id' entry in MMKV links uploaded problem ids back to their pages.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.viewpager2.widget.ViewPager2
import com.actor.myandroidframework.utils.ConfigUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.blankj.utilcode.util.LogUtils
import com.jaltafen.paipai_wrong_book.adapter.PictureAdapter2
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.container.BorderActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.HintDialog15
import com.jaltafen.paipai_wrong_book.dialog.SaveDialog
import com.jaltafen.paipai_wrong_book.dialog.SaveDialog2
import com.jaltafen.paipai_wrong_book.mmkv.getLabelSource
import com.jaltafen.paipai_wrong_book.model.BorderActivityModel
import com.jaltafen.paipai_wrong_book.model.PaperActivityModel
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivityModel
import com.xulin.display.extension.getDp
import com.xulin.drawable.RoundRectDrawable
import kotlin.jvm.JvmStatic

class BorderActivity : BaseActivity2() {
    /**
     * Built on first access. Every view reference in this activity goes through it, and it is also
     * returned as container and statusBarView.
     */
    private val borderContainer by lazy { BorderActivityContainer(this) }
    /**
     * Holds the pages, the current page index, the mode and the color flag. It is also returned as
     * baseModel.
     */
    private val model by viewModels<BorderActivityModel>()

    //题目
    private val problemModel by viewModels<TitleDetailActivityModel>()

    //试卷
    private val paperModel by viewModels<PaperActivityModel>()

    /**
     * Created lazily on its first use in onCreate, where it is set on the pager. It reads
     * model.papers directly, so changes made to that list elsewhere only show after a
     * notifyDataSetChanged.
     */
    @delegate:SuppressLint("NotifyDataSetChanged")
    private val adapter by lazy {
        PictureAdapter2(model.papers, { _, border ->
            val paper = model.currentPaper()
            borderResult.launch(
                AddActivity.getIntent(
                    mActivity, paper.colorPath, paper.binaryPath, model.showColor, border
                )
            )
        }, {
            // Box selection changed inside the adapter, so the save label is recounted and the
            // pager is redrawn.
            refreshSaveCount()
            borderContainer.content.adapter?.notifyDataSetChanged()
        })
    }
    /**
     * Assigned in onCreate before the final callOnClick. Because the property is lateinit,
     * launching through it before that assignment would throw.
     */
    private lateinit var borderResult: ActivityResultLauncher<Intent>

    companion object {
        // Builds the launch intent, and its extra keys must match the ones read in onCreate. Mode
        // 0 selects the per-problem save flow and any other value selects the whole-paper flow.
        // index is the page shown first, and paperId is handed to PaperActivityModel.
        @JvmStatic
        fun getIntent(
            context: Context,
            mode: Int,
            showColor: Boolean = false,
            papers: ArrayList<Paper5>,
            paperId: String? = null,
            index: Int = 0
        ): Intent =
            Intent(context, BorderActivity::class.java).putExtra("mode", mode)
                .putExtra("showColor", showColor).putExtra("papers", papers)
                .putExtra("paperId", paperId).putExtra("index", index)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intent extras are copied into the models before any view is wired, because the title,
        // the switch and the adapter all read them.
        model.mode = intent.getIntExtra("mode", 0)
        model.showColor = intent.getBooleanExtra("showColor", false)
        // A missing list becomes an empty one, so the loops over papers below just do nothing.
        model.papers = intent.getParcelableArrayListExtra("papers") ?: arrayListOf()
        paperModel.paperId = intent.getStringExtra("paperId")
        // The title shows the one-based page position over the page count. For example, paperIndex
        // 0 with three papers gives 1/3.
        borderContainer.title.text = "${model.paperIndex + 1}/${model.papers.size}"

        // Styles the switch to match the incoming color flag. Both helpers also write
        // model.showColor.
        if (model.showColor) selectedSource()
        else selectedWrite()

        borderContainer.back.setOnClickListener { onBackPressed() }

        // Fires after problems were uploaded through problemModel. In mode 0 the activity returns
        // the chosen subject with a finish flag and closes. In other modes the uploaded ids are
        // first attached to their pages, and then the whole paper is uploaded.
        problemModel.addSuccess.observe(this) {
            if (model.mode == 0) {
                setResult(
                    Activity.RESULT_CANCELED,
                    Intent().putExtra("finish", true).putExtra("subjectId", paperModel.subjectId)
                        .putExtra("subjectName", paperModel.subjectName)
                )
                finish()
            } else {
                // The stored value is a '*'-separated list of 'id,path' pairs. It is read and
                // cleared at once so that onResume does not append the same ids a second time.
                val problemIdAndPath = MMKVUtils.getString(
                    "problem_id", ""
                ) ?: ""
                MMKVUtils.putString("problem_id", "")
                if (problemIdAndPath.isNotEmpty()) {
                    // Each id is appended to the first page whose colorPath equals the path,
                    // joined with '*'. For example, '7,/a.jpg*8,/a.jpg' leaves that page's
                    // problemIds as '7*8' if it started empty. Pairs whose path matches no page
                    // are dropped.
                    problemIdAndPath.split("*").forEach {
                        val idAndPath = it.split(",")
                        val id = idAndPath[0]
                        val path = idAndPath[1]
                        for (paper in model.papers) {
                            if (path == paper.colorPath) {
                                if (paper.problemIds.isEmpty()) paper.problemIds = id
                                else {
                                    paper.problemIds += "*"
                                    paper.problemIds += id
                                }
                                break
                            }
                        }
                    }
                    // The paper upload starts only inside binaryAllPaper's block. Its completion
                    // reaches the uploadContent observer, which finishes the activity.
                    model.binaryAllPaper {
                        showLoading()
                        paperModel.uploadContent()
                    }
                }
            }
        }

        // Any completed paper upload ends the activity and returns grade, subject, paper id and
        // name with a finish flag. The result code is RESULT_CANCELED even here, so the data
        // travels only in the extras.
        paperModel.uploadContent.observe(this) {
            setResult(
                Activity.RESULT_CANCELED,
                Intent().putExtra("finish", true).putExtra("gradeId", paperModel.gradeId)
                    .putExtra("gradeName", paperModel.gradeName)
                    .putExtra("subjectId", paperModel.subjectId)
                    .putExtra("subjectName", paperModel.subjectName)
                    .putExtra("type", 0).putExtra("paperId", paperModel.paperId)
                    .putExtra("paperName", paperModel.paperName)
            )
            finish()
        }

        //功能
        with(borderContainer.function) {
            // Opens AddActivity on the current page without a border argument. A border that comes
            // back with id 0 is treated as new by the result handler.
            add.setOnClickListener {
                with(model.currentPaper()) {
                    borderResult.launch(
                        AddActivity.getIntent(
                            mActivity, colorPath, binaryPath, model.showColor
                        )
                    )
                }
            }
            // Collects the selected boxes from every page and stamps each problem with its page's
            // colorPath. The list holds the same Problem2 instances the boxes own, so later edits
            // to them also change the boxes.
            save.setOnClickListener {
                //获取选中的框
                val problems = arrayListOf<Problem2>()
                model.papers.forEach { paper ->
                    paper.border.forEach {
                        if (it.selected) {
                            it.problem.paperPath = paper.colorPath
                            problems.add(it.problem)
                        }
                    }
                }

                // Mode 0 needs at least one selected box. This check is also what guarantees that
                // problems[0] exists below.
                if (model.mode == 0) {
                    if (problems.isEmpty()) {
                        ToasterUtils.warning("请先框选错题")
                        return@setOnClickListener
                    }
                    //保存
                    SaveDialog2(model.paperName, paperModel.gradeId, paperModel.subjectId, { n, gi, gn, si, sn ->
                        paperModel.paperName = n.orEmpty()
                        // SaveDialog2 hands back nullable values, so each one defaults to an empty
                        // string.
                        paperModel.gradeId = gi.orEmpty()
                        paperModel.gradeName = gn.orEmpty()
                        paperModel.subjectId = si.orEmpty()
                        paperModel.subjectName = sn.orEmpty()
                        // Grade and subject are copied onto every selected box's problem before
                        // TitleDetailActivity receives the full page list. This activity then
                        // finishes instead of waiting for a result.
                        model.papers.forEach { paper ->
                            paper.border.forEach {
                                if (it.selected) {
                                    it.problem.paperPath = paper.colorPath
                                    it.problem.gradeId = paperModel.gradeId
                                    it.problem.subjectId = paperModel.subjectId
                                    it.problem.subjectName = paperModel.subjectName
                                }
                            }
                        }
                        startActivity(
                            Intent(mActivity, TitleDetailActivity::class.java).putExtra(
                                "papers", model.papers
                            ).putExtra("mode", model.mode)
                        )
                        finish()
                    }) { n, gi, gn, si, sn ->
                        showLoading()

                        // The second dialog action uploads directly. The same values go into
                        // paperModel and onto each collected problem.
                        paperModel.paperName = n.orEmpty()
                        paperModel.gradeId = gi.orEmpty()
                        paperModel.gradeName = gn.orEmpty()
                        paperModel.subjectId = si.orEmpty()
                        paperModel.subjectName = sn.orEmpty()
                        problems.forEach {
                            it.gradeId = paperModel.gradeId
                            it.subjectId = paperModel.subjectId
                            it.subjectName = paperModel.subjectName
                        }

                        // The upload starts from the first problem. problems is non-empty here
                        // because of the check above.
                        problemModel.problemIndex = 0
                        problemModel.problems = problems
                        problemModel.problem = problems[problemModel.problemIndex]

                        // getLabelBySubject takes five blocks, in this order: source, mastery,
                        // error reason, custom and problem type. Each block passes its label group
                        // and the current problem's selected id to initContent or initContent2.
                        problemModel.initSubject()
                        problemModel.getLabelBySubject(problemModel.problem.subjectId,
                            problemModel.problem.subjectName,
                            //题目来源
                            {
                                // Source labels come from getLabelSource rather than from the
                                // block's receiver. If it returns null, the source list is left as
                                // it was.
                                getLabelSource()?.let { source ->
                                    problemModel.initContent2(problemModel.problem.sourceId,
                                        source.contents,
                                        problemModel.source,
                                        "更多",
                                        source.contents.size
                                    ) {
                                        problemModel.problem.sourceId = it.id
                                    }
                                }
                            },
                            //掌握程度
                            {
                                // Mastery is the only group given a fixed 4 as the last argument.
                                // The other groups pass their content count.
                                problemModel.initContent2(problemModel.problem.masteryId,
                                    this.contents,
                                    problemModel.mastery,
                                    "",
                                    4
                                ) {
                                    problemModel.problem.masteryId = this.id
                                }
                            },
                            //错因分析
                            {
                                // The reason and custom blocks also store the group's id and name
                                // on problemModel before filling their lists.
                                problemModel.reasonParentId = this.id
                                problemModel.reasonContentAlias = this.name
                                problemModel.initContent(
                                    problemModel.problem.reasonId,
                                    this.contents,
                                    problemModel.reason,
                                    "添加",
                                    this.contents.size
                                )
                            },
                            //自定义
                            {
                                problemModel.customParentId = this.id
                                problemModel.customContentAlias = this.name
                                problemModel.initContent(
                                    problemModel.problem.customId,
                                    this.contents,
                                    problemModel.custom,
                                    "添加",
                                    this.contents.size
                                )
                            },

                            //题目类型
                            {
                                problemModel.initContent(
                                    problemModel.problem.typeId,
                                    this.contents,
                                    problemModel.topicType,
                                    "",
                                    this.contents.size
                                )

                                // uploadColorProblem is started from the type block, after that
                                // block's list is set. Its success reaches the addSuccess observer
                                // above.
                                problemModel.uploadColorProblem()
                            })
                    }.show(supportFragmentManager)
                } else {
                    //保存
                    SaveDialog(model.paperName, paperModel.gradeId, paperModel.subjectId, { n, gi, gn, si, sn ->
                        paperModel.papers = model.papers
                        // SaveDialog's values are assigned without defaulting, unlike in the
                        // SaveDialog2 branch. The full page list is also handed to paperModel
                        // first.
                        paperModel.paperName = n
                        paperModel.gradeId = gi
                        paperModel.gradeName = gn
                        paperModel.subjectId = si
                        paperModel.subjectName = sn
                        model.papers.forEach { paper ->
                            paper.border.forEach {
                                if (it.selected) {
                                    it.problem.paperPath = paper.colorPath
                                    it.problem.gradeId = paperModel.gradeId
                                    it.problem.subjectId = paperModel.subjectId
                                    it.problem.subjectName = paperModel.subjectName
                                }
                            }
                        }
                        // Unlike in mode 0, this branch keeps the activity open after starting
                        // TitleDetailActivity. onResume therefore runs when the activity comes
                        // back and applies any 'problem_id' entry.
                        startActivity(
                            Intent(mActivity, TitleDetailActivity::class.java).putExtra(
                                "papers", model.papers
                            ).putExtra("mode", model.mode)
                        )
                    }) { n, gi, gn, si, sn ->
                        paperModel.papers = model.papers
                        paperModel.paperName = n
                        paperModel.gradeId = gi
                        paperModel.gradeName = gn
                        paperModel.subjectId = si
                        paperModel.subjectName = sn
                        //没有选中框
                        if (problems.isEmpty()) {
                            // With no box selected there are no problems to upload first, so the
                            // paper is uploaded straight after binaryAllPaper.
                            model.binaryAllPaper {
                                showLoading()
                                paperModel.uploadContent()
                            }
                        } else {
                            // Otherwise the problems are uploaded first, using the same label
                            // setup as in mode 0. addSuccess then attaches their ids to the pages
                            // and uploads the paper.
                            showLoading()

                            problems.forEach {
                                it.gradeId = paperModel.gradeId
                                it.subjectId = paperModel.subjectId
                                it.subjectName = paperModel.subjectName
                            }

                            problemModel.problemIndex = 0
                            problemModel.problems = problems
                            problemModel.problem = problems[problemModel.problemIndex]

                            problemModel.initSubject()
                            problemModel.getLabelBySubject(problemModel.problem.subjectId,
                                problemModel.problem.subjectName,
                                //题目来源
                                {
                                    getLabelSource()?.let { source ->
                                        problemModel.initContent2(problemModel.problem.sourceId,
                                            source.contents,
                                            problemModel.source,
                                            "更多",
                                            source.contents.size
                                        ) {
                                            problemModel.problem.sourceId = it.id
                                        }
                                    }
                                },
                                //掌握程度
                                {
                                    problemModel.initContent2(problemModel.problem.masteryId,
                                        this.contents,
                                        problemModel.mastery,
                                        "",
                                        4
                                    ) {
                                        problemModel.problem.masteryId = this.id
                                    }
                                },

                                //错因分析
                                {
                                    problemModel.reasonParentId = this.id
                                    problemModel.reasonContentAlias = this.name
                                    problemModel.initContent(
                                        problemModel.problem.reasonId,
                                        this.contents,
                                        problemModel.reason,
                                        "添加",
                                        this.contents.size
                                    )
                                },

                                //自定义
                                {
                                    problemModel.customParentId = this.id
                                    problemModel.customContentAlias = this.name
                                    problemModel.initContent(
                                        problemModel.problem.customId,
                                        this.contents,
                                        problemModel.custom,
                                        "添加",
                                        this.contents.size
                                    )
                                },

                                //题目类型
                                {
                                    problemModel.initContent(
                                        problemModel.problem.typeId,
                                        this.contents,
                                        problemModel.topicType,
                                        "",
                                        this.contents.size
                                    )

                                    problemModel.uploadColorProblem()
                                })
                        }
                    }.show(supportFragmentManager)
                }
            }
        }

        //切换
        with(borderContainer.switch) {
            // Each toggle sets both the model flag (inside the helper) and the adapter's own flag,
            // then redraws every page.
            source.setOnClickListener {
                selectedSource()
                adapter.showColor = true
                adapter.notifyDataSetChanged()
            }
            write.setOnClickListener {
                selectedWrite()
                adapter.showColor = false
                adapter.notifyDataSetChanged()
            }
        }

        //内容
        with(borderContainer.content) {
            // On each page change the pager is redrawn and the index and title are updated. The
            // new page is then processed by binaryCurrentPaper, whose block redraws again.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    this@BorderActivity.adapter.notifyDataSetChanged()
                    model.paperIndex = position
                    borderContainer.title.text = "${model.paperIndex + 1}/${model.papers.size}"

                    //当前图片
                    model.binaryCurrentPaper {
                        this@BorderActivity.adapter.notifyDataSetChanged()
                    }
                }
            })
            // Setting the adapter here is the first access to the lazy adapter property.
            adapter = this@BorderActivity.adapter
            // Starts on the page requested in the intent, which defaults to 0.
            setCurrentItem(intent.getIntExtra("index", 0))
        }

        // Registered during onCreate, because the Activity Result API requires registration before
        // the activity is started.
        borderResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                //获取新增框的数据
                val border = it.data?.getParcelableExtra<Paper5.Border>("border")
                if (ConfigUtils.IS_APP_DEBUG) {
                    LogUtils.json(model.papers)
                    LogUtils.json(border)
                }
                // If no box is selected anywhere, there is nothing to keep and the activity
                // closes. This covers backing out of the AddActivity that opens automatically at
                // the end of onCreate.
                if (border == null) {
                    var hasSelected = 0
                    model.papers.forEach {
                        it.border.forEach { b ->
                            if (b.selected) hasSelected++
                        }
                    }
                    if (hasSelected == 0) finish()
                } else {
                    // id 0 marks a new box. It gets a time-based id, is selected, and takes the
                    // next index after all already-selected boxes. For example, with two boxes
                    // already selected the new box gets index 3.
                    if (border.id == 0L) {
                        border.id = System.nanoTime()
                        border.index = 1
                        border.selected = true
                        model.papers.forEach {
                            it.border.forEach { b ->
                                if (b.selected) {
                                    border.index++
                                }
                            }
                        }
                        model.currentPaper().border.add(border)
                    } else if (border.index == -1) {
                        with(model.currentPaper()) {
                            this.border.forEachIndexed { idx, b ->
                                if (border.id == b.id) {
                                    val index = this.border.removeAt(idx).index
                                    if (index > 0) model.papers.forEach {
                                        it.border.forEach { b1 ->
                                            if (index < b1.index) b1.index -= 1
                                        }
                                    }
                                    // Leaving right after removeAt keeps forEachIndexed from going
                                    // on over the list it has just shortened.
                                    return@with
                                }
                            }
                        }
                    } else {
                        // Any other id replaces the box with the same id. Only the current page is
                        // searched.
                        with(model.currentPaper()) {
                            this.border.forEachIndexed { idx, b ->
                                if (border.id == b.id) {
                                    this.border[idx] = border
                                    return@with
                                }
                            }
                        }
                    }
                    // The add, delete and replace branches all end here, which refreshes the save
                    // count and the pages.
                    refreshSaveCount()
                    adapter.notifyDataSetChanged()
                }
            }

        //初始化时默认开启框选状态
        borderContainer.function.add.callOnClick()
    }

    /**
     * Repeats the addSuccess handling of the 'problem_id' entry for when the activity resumes.
     * Because the key is cleared first, only one of the two paths applies a given value.
     */
    override fun onResume() {
        super.onResume()
        val problemIdAndPath = MMKVUtils.getString("problem_id", "")
            ?: ""
        MMKVUtils.putString("problem_id", "")
        if (problemIdAndPath.isNotEmpty()) {
            problemIdAndPath.split("*").forEach {
                val idAndPath = it.split(",")
                val id = idAndPath[0]
                val path = idAndPath[1]
                for (paper in model.papers) {
                    if (path == paper.colorPath) {
                        if (paper.problemIds.isEmpty()) paper.problemIds = id
                        else {
                            paper.problemIds += "*"
                            paper.problemIds += id
                        }
                        break
                    }
                }
            }
            model.binaryAllPaper {
                showLoading()
                paperModel.uploadContent()
            }
        }
    }

    /**
     * Any selected box counts as an unsaved change. In that case HintDialog15 offers two actions:
     * the first does nothing, and only the second runs the default back behavior.
     */
    override fun onBackPressed() {
        var hasSelected = 0
        model.papers.forEach {
            it.border.forEach { b ->
                if (b.selected) hasSelected++
            }
        }
        if (hasSelected > 0) {
            HintDialog15(
                "您还没有保存修改",
                "是否要保存修改？",
                "放弃修改",
                "保存",
                {},
                { super.onBackPressed() }).show(supportFragmentManager)
        } else super.onBackPressed()
    }

    /**
     * These hooks for BaseActivity2 are all backed by borderContainer and model.
     */
    override val statusBarView: View get() = borderContainer.statusBar

    override val container: View get() = borderContainer

    override val baseModel: CoreModel get() = model

    /**
     * Counts selected boxes over all pages. For example, two boxes on one page and one on another
     * shows 保存（3）.
     */
    private fun refreshSaveCount() {
        var hasSelected = 0
        model.papers.forEach {
            it.border.forEach { b ->
                if (b.selected) hasSelected++
            }
        }
        borderContainer.function.save.text = "保存（${hasSelected}）"
    }

    /**
     * Marks the source side of the switch as active and stores the flag in the model. The two
     * buttons get complementary radius arrays: wherever one has 29dp, the other has 0.
     */
    private fun selectedSource() {
        model.showColor = true

        with(borderContainer.switch) {
            source.isSelected = true
            with(source) {
                setTextColor(Color.WHITE)
                background = RoundRectDrawable(
                    "#FF296CD6".toColorInt(), floatArrayOf(
                        (29F).getDp(),
                        (29F).getDp(),
                        0F,
                        0F,
                        0F,
                        0F,
                        (29F).getDp(),
                        (29F).getDp()
                    )
                )
            }

            with(write) {
                setTextColor("#FF666666".toColorInt())
                background = RoundRectDrawable(
                    Color.LTGRAY, floatArrayOf(
                        0F,
                        0F,
                        (29F).getDp(),
                        (29F).getDp(),
                        (29F).getDp(),
                        (29F).getDp(),
                        0F,
                        0F
                    )
                )
            }
        }
    }

    /**
     * Mirror of selectedSource with the roles swapped. Only source.isSelected is changed, while
     * write is restyled but its selected state is never set here.
     */
    private fun selectedWrite() {
        model.showColor = false

        with(borderContainer.switch) {
            source.isSelected = false
            with(source) {
                setTextColor("#FF666666".toColorInt())
                background = RoundRectDrawable(
                    Color.LTGRAY, floatArrayOf(
                        (29F).getDp(),
                        (29F).getDp(),
                        0F,
                        0F,
                        0F,
                        0F,
                        (29F).getDp(),
                        (29F).getDp()
                    )
                )
            }

            with(write) {
                setTextColor(Color.WHITE)
                background = RoundRectDrawable(
                    "#FF296CD6".toColorInt(), floatArrayOf(
                        0F,
                        0F,
                        (29F).getDp(),
                        (29F).getDp(),
                        (29F).getDp(),
                        (29F).getDp(),
                        0F,
                        0F
                    )
                )
            }
        }
    }
}
