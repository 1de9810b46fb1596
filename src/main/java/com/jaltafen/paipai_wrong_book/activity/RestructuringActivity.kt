package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter16
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.container.RestructuringActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.InputPaperDialog
import com.jaltafen.paipai_wrong_book.dialog.ProblemDialog2
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.RestructuringActivityModel
import com.jaltafen.paipai_wrong_book.response.GetPaper

/**
 * Makes a new paper out of a printed wrong-question paper ("title": its id, "name": its name,
 * "subjectId"): its questions are listed, each can bring its similar questions in below it, and
 * the chosen ones become a new paper that opens in PrintActivity.
 */
class RestructuringActivity : BaseActivity2(), ContentAdapter16.Listener {

    private val restructuringContainer by lazy { RestructuringActivityContainer(this) }

    override val container get() = restructuringContainer

    override val statusBarView get() = restructuringContainer.statusBar

    private val model by viewModels<RestructuringActivityModel>()

    override val baseModel get() = model

    private val adapter by lazy {
        ContentAdapter16(model.problem, this, {
            if (userVip) {
                model.getSimilarProblem(it)
            } else {
                startActivity(Intent(mActivity, PayVipActivity::class.java))
            }
        }, {
            ProblemDialog2.show(supportFragmentManager, it.stemId ?: "")
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.title = intent.getStringExtra("title") ?: ""
        model.name = intent.getStringExtra("name") ?: ""
        model.subjectId = intent.getStringExtra("subjectId") ?: ""
        restructuringContainer.back.setOnClickListener { onBackPressed() }
        restructuringContainer.content.adapter = adapter
        model.problemSuccess.observe(this) {
            restructuringContainer.empty.visibility = if (model.problem.isEmpty()) View.VISIBLE else View.INVISIBLE
            adapter.notifyDataSetChanged()
            refreshAllSelector()
        }
        model.createPaper.observe(this) {
            PrintActivity.start(mActivity, false, model.paperName)
        }
        restructuringContainer.allSelector.setOnClickListener {
            val select = !restructuringContainer.allSelector.isSelected
            model.problem.forEach { it.isSelected = select }
            adapter.notifyDataSetChanged()
            refreshAllSelector()
        }
        restructuringContainer.button.setOnClickListener {
            if (model.count > 0) {
                InputPaperDialog("${model.name}(重组)", "请输入试卷名称") {
                    model.createPaper(it)
                }.show(supportFragmentManager)
            } else {
                ToasterUtils.warning("请选择题目")
            }
        }
        model.getDetails()
    }

    override fun onContentClick(problem: GetPaper.GetPaperItem) {
        refreshAllSelector()
    }

    /** All the questions come in one load, so there is no next page to ask for. */
    override fun more() {}

    /** Counts the chosen questions (the paper's own and the similar ones) from their flags. */
    private fun refreshAllSelector() {
        model.count = model.problem.count { it.isSelected }
        restructuringContainer.allSelector.isSelected = model.problem.isNotEmpty() && model.count == model.problem.size
        restructuringContainer.button.text = "已选题目（${model.count}）"
    }
}
