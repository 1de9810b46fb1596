/*
 * Walks the user through the question regions of one cut page, one region at a time, and saves the
 * chosen ones to the wrong-question book. The region list arrives as JSON in the intent and is
 * parsed into the model; each region's color image is shown while the model fetches recognition
 * results, which become the ViewPager pages. Adding a region checks for duplicates, asks for
 * subject and tags, uploads the region's images one after another, then sends the edited page
 * content. The model's currentQuestionPosition is the shared cursor: skip, repeat-skip and a
 * successful save all advance it and call getOcrQuestion again, which ends on the success screen
 * once it passes the last region.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.jaltafen.paipai_wrong_book.adapter.SaveWrongQuestionAdapter3
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivitySaveWrongQuestionViewPagerBinding
import com.jaltafen.paipai_wrong_book.dialog.RepeatSaveTipsDialog
import com.jaltafen.paipai_wrong_book.dialog.SelectSubjectSourceMasterLevelDialog
import com.jaltafen.paipai_wrong_book.model.SaveWrongQuestionViewPagerActivityModel
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestion2Bean
import com.jaltafen.paipai_wrong_book.utils.GetContentAble

/**
 * 保存错题界面
 */
class SaveWrongQuestionViewPagerActivity : BaseActivity<ActivitySaveWrongQuestionViewPagerBinding>() {
    /**
     * Holds the cursor, parsed regions, recognition results and chosen tags; every callback below
     * reads and writes this one instance.
     */
    internal val model by viewModels<SaveWrongQuestionViewPagerActivityModel>()
    /**
     * Defaults to 1 when the extra is absent; mode 0 hides the skip button, sends no summary text
     * to the success screen and makes the repeat dialog act as if on the last region.
     */
    private val mode by lazy {
        intent.getIntExtra("mode", 1)
    }

    /**
     * Counts only save callbacks that completed, and is shown only in the mode-not-0 summary.
     */
    private var addQuestionSuccessCount = 0

    /**
     * Rebuilt on every recognition result, so it is null until the first result for the first
     * region arrives.
     */
    private var mAdapter: SaveWrongQuestionAdapter3? = null

    override val baseModel: CoreModel get() {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after layout so bottom and top are measured; for example a back button ending at
        // 200 px and a bottom bar starting at 1600 px gives the pager 1400 px.
        viewBinding.viewBottom.post {
            val quesRectTopY = viewBinding.ivBack.bottom
            val quesRectBottomY = viewBinding.viewBottom.top
            viewBinding.viewPager.layoutParams.height = quesRectBottomY - quesRectTopY
        }

        val stringExtra = intent.getStringExtra("region")
        LogUtils.error(stringExtra)
        // The JSON is the one written by getIntent below.
        model.patOcrCut = GsonUtils.fromJson(stringExtra, NewPatOcrCutQuestionBean::class.java)

        if (mode == 0) {
            viewBinding.stvSkip.visibility = View.GONE
        }

        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.tvSavePaper.setOnClickListener {
            // With false, activities above PaperActivity2 are finished but PaperActivity2 itself
            // stays.
            ActivityUtils.finishToActivity(PaperActivity2::class.java, false)
        }
        // Shows the current region's color image full screen; does nothing when the region or its
        // path is null.
        viewBinding.ivWrongQuestion.setOnClickListener {
            val colorPath = model.getCurrentRegion()?.colorPath
            colorPath?.let {
                mActivity.let { it1 ->
                    XPopup.Builder(it1)
                        .asImageViewer(viewBinding.ivWrongQuestion, it, SmartGlideImageLoader())
                        .isShowSaveButton(false)
                        .show()
                }
            }
        }
        viewBinding.stvSkip.setOnClickListener {
            // Advancing first means getOcrQuestion either loads the next region or, past the last,
            // goes to the success screen.
            model.currentQuestionPosition++
            getOcrQuestion()
        }
        viewBinding.stvAdd2Book.setOnClickListener {
            // With 3 regions a cursor of 3 is already past the end, so it finishes instead of
            // checking for duplicates.
            if (model.currentQuestionPosition >= (model.patOcrCut?.regions?.size ?: 0)) {
                dealOnFinish()
            } else {
                problemRepeat()
            }
        }

        // Evaluates to 4 pages kept on each side of the visible one.
        viewBinding.viewPager.offscreenPageLimit = 4.coerceAtLeast(1)

        getOcrQuestion()
    }

    //开始ocr识别
    internal fun getOcrQuestion() {
        // With cursor 0 and 3 regions the title reads 错题(1/3); a null region list counts as size 0
        // and finishes at once.
        if (model.currentQuestionPosition < (model.patOcrCut?.regions?.size ?: 0)) {
            viewBinding.tvTitle.text = "错题(${model.currentQuestionPosition + 1}/${model.patOcrCut?.regions?.size ?: 1})"

            Glide.with(this).load(model.getCurrentRegion()?.colorPath)
                .into(viewBinding.ivWrongQuestion)

            // The adapter is created only inside the callback, from whatever datas2 holds then,
            // paired with the current region's color and binary paths.
            model.newPatOcrOcrQuestion2(mActivity) {
                val datas2 = model.datas2
                mAdapter = SaveWrongQuestionAdapter3(
                    supportFragmentManager, datas2,
                    model.getCurrentRegion()?.colorPath,
                    model.getCurrentRegion()?.binaryPath
                )
                viewBinding.viewPager.adapter = mAdapter
            }
        } else {
            dealOnFinish()
        }
    }

    private fun dealOnFinish() {
        // An empty subjectId falls back to the subject found by the last duplicate check.
        SuccessActivity.start(mActivity, model.subjectId.ifEmpty {
            model.repeatSubjectId
        }, model.subjectName, if (mode == 0) {
            null
        } else {
            "录题完毕, 共计录题$addQuestionSuccessCount" + "道。"
        })
    }

    private fun problemRepeat() {
        // On the last page, for example item 2 of 3, the duplicate check is skipped and saving
        // starts directly.
        val currentItem = viewBinding.viewPager.currentItem
        if (currentItem == (mAdapter?.count ?: 0) - 1) {
            add2WrongBook()
            return
        }

        // If the page fragment is missing or not GetContentAble, the click does nothing.
        val fragment = mAdapter?.getFragment(currentItem)
        (fragment as? GetContentAble)?.let {
            val content = it.getContent()
            model.problemRepeat(content) { problemRepeat ->
                if (problemRepeat.isNullOrEmpty()) {
                    add2WrongBook()
                } else {
                    // Only the first match's subject is kept, for use by dealOnFinish.
                    val subjectId = problemRepeat.getOrNull(0)?.subjectId
                    model.repeatSubjectId = subjectId

                    // The flag is true in mode 0 or when the cursor is at or past the last index
                    // (0 when regions is null); the first action saves anyway, the second skips to
                    // the next region.
                    RepeatSaveTipsDialog(mActivity, mode == 0 || model.currentQuestionPosition >= model.patOcrCut?.regions?.lastIndex ?: 0, {
                        add2WrongBook()
                    }, {
                        model.currentQuestionPosition++
                        getOcrQuestion()
                    }).show()
                }
            }
        }
    }

    //录入错题本
    internal fun add2WrongBook() {
        //录入科目，来源，难度
        val dialog = SelectSubjectSourceMasterLevelDialog {
            // The chosen tags stay in the model and are reused by later regions until the dialog
            // is confirmed again.
            model.subjectId = it.subjectId
            model.subjectName = it.subjectName
            model.sourceId = it.sourceId
            model.knowledgeId = it.knowledgeId
            model.masteryId = it.masteryId
            model.reasonId = it.reasonId
            model.typeId = it.typeId
            model.customId = it.customId
            uploadFile()
        }
        dialog.show(supportFragmentManager)
    }

    private fun uploadFile() {
        // Each pass uploads at most one missing image, in the order color, binary, answer, stores
        // its id and size on the region and calls itself again; when all present images have ids
        // it saves the question.
        model.getCurrentRegion()?.let {
            val colorPath = it.colorPath
            if (it.stemOldImgId.isNullOrEmpty() && colorPath != null) {
                model.uploadFile(colorPath) {
                    // A null result still stores an id, the current millis plus _0, so this step
                    // is not repeated on the next pass.
                    val id = it?.url ?: (System.currentTimeMillis().toString() + "_${0}")
                    model.getCurrentRegion()!!.stemOldImgId = id
                    model.getCurrentRegion()!!.stemOldImgWidth = it?.width
                    model.getCurrentRegion()!!.stemOldImgHeight = it?.height
                    uploadFile()
                }
            } else {
                val binaryPath = it.binaryPath
                if (it.stemImgId.isNullOrEmpty() && binaryPath != null) {
                    model.uploadFile(binaryPath) {
                        val id = it?.url ?: (System.currentTimeMillis().toString() + "_${1}")
                        model.getCurrentRegion()!!.stemImgId = id
                        model.getCurrentRegion()!!.stemImgWidth = it?.width
                        model.getCurrentRegion()!!.stemImgHeight = it?.height
                        uploadFile()
                    }
                } else {
                    val answerImgPath = it.answerImgPath
                    if (it.answerOldImgId.isNullOrEmpty() && answerImgPath != null) {
                        model.uploadFile(answerImgPath) {
                            val id = it?.url ?: (System.currentTimeMillis().toString() + "_${2}")
                            model.getCurrentRegion()!!.answerOldImgId = id
                            model.getCurrentRegion()!!.answerOldImgWidth = it?.width
                            model.getCurrentRegion()!!.answerOldImgHeight = it?.height
                            uploadFile()
                        }
                    } else {
                        // Each result's question is rebuilt from its page's edited content,
                        // answer, analysis, knowledge list and remark; results whose fragment is
                        // not GetContentAble keep their old question.
                        model.datas2?.forEachIndexed { index, questionDataBean ->
                            val fragment = mAdapter?.getFragment(index)
                            (fragment as? GetContentAble)?.let {
                                questionDataBean?.question = NewPatOcrOcrQuestion2Bean.Question(
                                    it.analysis, it.answer, null,
                                    it.knowledgeList, null, null, null, null,
                                    questionDataBean?.id, it.content,
                                    questionDataBean?.type?.getOrNull(0)?.name, it.content, questionDataBean?.similarity?.toInt(),
                                    questionDataBean?.course?.getOrNull(0)?.name,
                                    questionDataBean?.course?.getOrNull(0)?.id?.toIntOrNull()
                                ).apply {
                                    remark = it.remark
                                }
                            }
                        }

                        val currentItem = viewBinding.viewPager.currentItem

                        // Other pages' questions are gathered only when there are more than two
                        // pages, and never the visible one.
                        val otherAllQuestion = mutableListOf<NewPatOcrOcrQuestion2Bean.Question?>()
                        if (mAdapter?.count ?: 0 > 2) {
                            model.datas2?.forEachIndexed { index, questionDataBean ->
                                if (index != currentItem) questionDataBean.question?.let { otherAllQuestion.add(it) }
                            }
                        }

                        val fragment = mAdapter?.getFragment(currentItem)

                        (fragment as? GetContentAble)?.let {
                            // The first argument is true when the visible page is the last page.
                            model.add2WrongBook2(
                                currentItem == (mAdapter?.count ?: 0) - 1,
                                it.content,
                                it.answer,
                                it.analysis,
                                it.remark,
                                otherAllQuestion,
                            ) {
                                // On success the region is counted and the next region is loaded.
                                addQuestionSuccessCount++
                                model.currentQuestionPosition++
                                getOcrQuestion()
                            }
                        }
                    }
                }
            }
        }
    }


    companion object {
        /**
         * Lets Java callers reach getIntent without the Companion reference.
         */
        @JvmStatic
        fun getIntent(context: Context, mode: Int, patOcrCut: NewPatOcrCutQuestionBean): Intent {
            // The regions travel as a JSON string under region, matching what onCreate parses.
            return Intent(
                context,
                SaveWrongQuestionViewPagerActivity::class.java
            )
                .putExtra("mode", mode)
                .putExtra("region", GsonUtils.toJson(patOcrCut))
        }
    }
}
