package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.MMKVUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.adapter.PreviewAdapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityPreviewBinding
import com.jaltafen.paipai_wrong_book.dialog.ExportDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog15
import com.jaltafen.paipai_wrong_book.dialog.HintDialog3
import com.jaltafen.paipai_wrong_book.dialog.PayDialog
import com.jaltafen.paipai_wrong_book.model.PreviewActivityModel

class PreviewActivity : BaseActivity<ActivityPreviewBinding>() {
    internal val model: PreviewActivityModel by viewModels()

    private val mAdapter: PreviewAdapter by lazy {
        PreviewAdapter(model.papers) {
            // Only type 0 opens a page on tap. It passes the tapped index as selectedIndex.
            if (model.type == 0) {
                startActivity(
                    Intent(mActivity, PaperActivity::class.java)
                        .putExtra("paperId", model.paperId)
                        .putExtra("selectedIndex", it.index)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras fall back to empty strings and type 0.
        model.paperId = intent.getStringExtra("paperId") ?: ""
        model.paperName = intent.getStringExtra("paperName") ?: ""
        model.type = intent.getIntExtra("type", 0)
        model.gradeId = intent.getStringExtra("gradeId") ?: ""
        model.subjectId = intent.getStringExtra("subjectId") ?: ""

        viewBinding.tvTitle.text = model.paperName
        if (model.type == 0) {
            // Only type 0 shows the problem-list button.
            viewBinding.functionView.problem.visibility = View.VISIBLE
        } else {
            viewBinding.functionView.problem.visibility = View.GONE
        }

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        model.gradeRefresh.observe(this) {
            viewBinding.tvGrade.text = "当前位置：${model.subjectName}/${model.gradeName}"
        }

        model.refresh.observe(this) {
            // The adapter holds model.papers itself, so updates made to that list in place are
            // shown only after this notify.
            viewBinding.recyclerView.adapter?.notifyDataSetChanged()

            var size = 0
            model.papers.forEach {
                if (it.problemIds.isNotEmpty()) {
                    // Each paper stores its problem IDs as one "*"-joined string, so "a*b*c"
                    // counts as 3. Empty strings are skipped because splitting "" still yields one
                    // element.
                    size += it.problemIds.split("*").size
                }
            }
            // The empty-problem tips are only for type 0. Other types always hide them.
            if (size == 0 && model.type == 0) {
                viewBinding.groupTips.visibility = View.VISIBLE
            } else {
                viewBinding.groupTips.visibility = View.GONE
            }
            showHint()
        }

        // After a deletion the paper is gone, so the screen closes.
        model.deletePaper.observe(this) {
            onBackPressed()
        }

        model.export.observe(this) {
            PayDialog {

            }.show(supportFragmentManager)
        }

        viewBinding.recyclerView.adapter = mAdapter

        viewBinding.ivCloseTips.setOnClickListener {
            viewBinding.groupTips.visibility = View.GONE
        }

        viewBinding.stvCollectPaper.setOnClickListener {
            startActivity(
                Intent(mActivity, PaperActivity::class.java)
                    .putExtra("paperId", model.paperId)
            )
        }

        viewBinding.functionView.apply {
            export.setOnClickListener {
                model.export {
                    if (model.type == 0) {
                        var size = 0
                        model.papers.forEach {
                            if (it.problemIds.isNotEmpty()) {
                                size += it.problemIds.split("*").size
                            }
                        }
                        // For type 0, cancel in the export dialog opens the problem list. In the
                        // other branch, cancel opens the camera instead.
                        ExportDialog(
                            size,
                            showColor = false,
                            note = false,
                            model.papers,
                            kxctListener = {
                                if (model.type == 0) {
                                    startActivity(
                                        Intent(mActivity, PaperActivity::class.java)
                                            .putExtra("paperId", model.paperId)
                                    )
                                }
                            },
                            dcctListener = {
                                problem.callOnClick()
                            }).show(supportFragmentManager)
                    } else {
                        model.export {
                            var size = 0
                            model.papers.forEach {
                                if (it.problemIds.isNotEmpty()) {
                                    size += it.problemIds.split("*").size
                                }
                            }
                            ExportDialog(
                                size,
                                showColor = false,
                                note = true,
                                model.papers,
                                kxctListener = {
                                    if (model.type == 0) {
                                        startActivity(
                                            Intent(mActivity, PaperActivity::class.java)
                                                .putExtra("paperId", model.paperId)
                                        )
                                    }
                                },
                                dcctListener = {
                                    add.callOnClick()
                                }).show(supportFragmentManager)
                        }
                    }
                }
            }

            problem.setOnClickListener {
                // The IDs of all papers are joined with the same "*" separator that the counting
                // code splits on.
                var problemIds = ""
                model.papers.forEach {
                    if (problemIds.isEmpty()) {
                        problemIds += it.problemIds
                    } else {
                        problemIds += "*"
                        problemIds += it.problemIds
                    }
                }
                if (problemIds.isEmpty()) {
                    ToasterUtils.warning("您没有为该试卷录入错题")
                    return@setOnClickListener
                }
                startActivity(
                    Intent(mActivity, ProblemActivity::class.java)
                        .putExtra("problemIds", problemIds)
                )
            }

            add.setOnClickListener {
                // Each type starts the camera with its own action code. Any type other than 0, 1
                // or 2 does nothing.
                if (model.type == 0) {
                    CameraActivity.start(
                        mActivity,
                        mode = 5,
                        paperId = model.paperId
                    )
                } else if (model.type == 1) {
                    CameraActivity.start(
                        mActivity,
                        mode = 3,
                        paperId = model.paperId
                    )
                } else if (model.type == 2) {
                    CameraActivity.start(
                        mActivity,
                        mode = 6,
                        paperId = model.paperId
                    )
                }
            }

            delete.setOnClickListener {
                // Both types call the same deletion. Only the wording differs, and type 0 warns
                // that its problems go too.
                if (model.type == 0) {
                    HintDialog15(
                        "删除整份试卷和所有错题",
                        "删除整份试卷后，试卷中包含的错题将同时删除，试卷和错题无法恢复。",
                        "取消", "确认删除",
                        sure = {
                            model.deletePaper()
                        })
                        .show(supportFragmentManager)
                } else {
                    HintDialog15(
                        "确认删除整份笔记？",
                        "文档删除后将不可恢复",
                        "取消", "确认删除",
                        sure = {
                            model.deletePaper()
                        })
                        .show(supportFragmentManager)
                }
            }
        }
    }

    private fun showHint() {
        //  错题本提示
        val hint = MMKVUtils.getBoolean("paper_preview_book_hint", true)
        val camera = intent.getBooleanExtra("camera", false)
        LogUtils.error("showHint: hint $hint camera $camera show ${model.showHint}")
        // The hint needs all three: the stored flag (default true), arrival from the camera, and
        // no earlier hint from this model.
        if (hint && camera && model.showHint) {
            var size = 0
            model.papers.forEach {
                if (it.problemIds.isNotEmpty()) {
                    size += it.problemIds.split("*").size
                }
            }
            if (size > 0) {
                // Cleared before the dialog is shown, so later refreshes from onResume cannot open
                // the hint again while this model lives.
                model.showHint = false
                HintDialog3(size) {
                    startActivity(
                        Intent(this, WrongProblemActivity::class.java)
                            .putExtra("subjectId", model.subjectId)
                            .putExtra("subjectName", model.subjectName)
                    )
                    // Finishing removes this preview from the back stack, so back from
                    // WrongProblemActivity skips it.
                    finish()
                }.show(supportFragmentManager)
            }
        }
    }

    /**
     * The base class gets this screen's model through this method.
     */
    override val baseModel: CoreModel get() {
        return model
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so pages or problems added from the camera or from
        // PaperActivity show up on return. The refresh observer then recounts the problems.
        model.getPaper()
        model.getGradeName()
    }
}
