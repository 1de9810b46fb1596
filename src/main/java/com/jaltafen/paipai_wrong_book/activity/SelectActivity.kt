/*
 * Lets the user filter a subject's wrong-book problems, tick some of them and turn the ticked ones
 * into a named paper. The launching intent fills the shared ProblemActivityModel, and each filter
 * control writes its filter fields onto that model before calling getWrongProblem. The model's
 * problemSuccess event then redraws the list and recounts the selection. Selection lives on each
 * problem's isSelected flag, with model.count kept in step by refreshAllSelector. Confirming a
 * paper name calls createPaper, and the createPaper event opens PrintActivity.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter13
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.SelectActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.DateDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog8
import com.jaltafen.paipai_wrong_book.dialog.InputPaperDialog
import com.jaltafen.paipai_wrong_book.dialog.ProblemDialog2
import com.jaltafen.paipai_wrong_book.extension.getPaperName
import com.jaltafen.paipai_wrong_book.extension.setRequestLayoutText
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.ProblemActivityModel
import com.jaltafen.paipai_wrong_book.popup.SelectMultiplePopup
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup2
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList
import com.xulin.extension.getDate
import com.xulin.extension.getDateFormat
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * Receives adapter callbacks: onContentClick after an item's selection has been flipped, and more
 * when the list needs its next page.
 */
class SelectActivity : BaseActivity2(), ContentAdapter13.Listener {
    override val container by lazy { SelectActivityContainer(this) }
    private val model by viewModels<ProblemActivityModel>()
    /**
     * The first callback sends VIP users to model.getSimilarProblem and everyone else to
     * PayVipActivity. The second opens ProblemDialog2 for the callback's stemId, or an empty
     * string when that is null.
     */
    private val adapter by lazy {
        ContentAdapter13(model.problem, this, {
            if (userVip) {
                model.getSimilarProblem(this)
            } else {
                startActivity(Intent(mActivity, PayVipActivity::class.java))
            }
        }, {
            ProblemDialog2.show(supportFragmentManager, stemId ?: "")
        })
    }
    /**
     * Registered in onCreate, before the activity starts, as the Activity Result API requires;
     * launched only from the more button.
     */
    private lateinit var filterResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so the model fields are never null.
        model.problemIds = intent.getStringExtra("problemIds") ?: ""
        model.showSimilar = true
        model.subjectId = intent.getStringExtra("id") ?: ""
        model.subjectName = intent.getStringExtra("name") ?: ""
        container.back.setOnClickListener { onBackPressed() }
        // Each successful load toggles the empty view, redraws every row and recomputes the
        // selection counter from the new list.
        model.problemSuccess.observe(this) {
            if (model.problem.isEmpty()) {
                container.empty.visibility = View.VISIBLE
            } else {
                container.empty.visibility = View.INVISIBLE
            }
            adapter.notifyDataSetChanged()
            refreshAllSelector()
        }
        model.createPaper.observe(this) {
            PrintActivity.start(mActivity, false, model.paperName)
        }
        container.refresh.setOnRefreshListener {
            // The spinner is cleared at once; the reload reports back through problemSuccess, not
            // through the refresh view.
            container.refresh.isRefreshing = false
            model.getWrongProblem()
        }
        container.allSelector.setOnClickListener {
            // The new state is the opposite of what the select-all control shows now.
            val select = !container.allSelector.isSelected
            // Only problems without a cached section can be toggled
            model.problem.forEach {
                if (it.cacheSecId.isNullOrEmpty()) {
                    it.isSelected = select
                }
            }
            container.content.adapter?.notifyDataSetChanged()
            // This count is provisional; refreshAllSelector below recounts from the flags. For
            // example, with 5 problems of which 2 have a cacheSecId and are unticked, select-all
            // sets count to 5, then the recount yields 3.
            if (select) {
                model.count = model.problem.size
            } else {
                model.count = 0
            }
            refreshAllSelector()
        }
        container.allDes.setOnClickListener { container.allSelector.callOnClick() }
        container.button.setOnClickListener {
            // A paper needs at least one ticked problem; otherwise only a warning toast appears.
            if (model.count > 0) {
                InputPaperDialog(
                    getPaperName(model.subjectName), "请输入试卷名称"
                ) {
                    model.createPaper(it)
                }.show(supportFragmentManager)
            } else {
                ToasterUtils.warning("请选择题目")
            }
        }
        container.content.adapter = adapter
        // Acts only when FilterActivity returns data, so backing out without data leaves the
        // filters unchanged. rightCount and errorCount are replaced only when present, and the
        // mastery popup's ticks are re-synced so the one matching the returned id is marked.
        filterResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                result.data?.let { data ->
                    model.startDate = data.getStringExtra("startDate") ?: ""
                    model.endDate = data.getStringExtra("endDate") ?: ""
                    model.order = data.getStringExtra("order") ?: ""
                    model.mastery = data.getStringExtra("mastery") ?: ""
                    model.knowledge = data.getStringExtra("knowledge") ?: ""
                    model.reason = data.getStringExtra("reason") ?: ""
                    model.topicType = data.getStringExtra("topicType") ?: ""
                    data.getStringArrayListExtra("rightCount")?.let {
                        model.rightCount = it
                    }
                    data.getStringArrayListExtra("errorCount")?.let {
                        model.errorCount = it
                    }
                    model.custom = data.getStringExtra("custom") ?: ""
                    model.masterySelect.forEach {
                        it.isSelected = false
                        if (it.id == model.mastery) {
                            // An empty mastery id means no filter, so the default title is shown
                            // instead of the item text.
                            if (it.id == "") {
                                container.mastery.name.setRequestLayoutText("掌握程度")
                            } else {
                                container.mastery.name.setRequestLayoutText(it.des)
                            }
                            it.isSelected = true
                        }
                    }
                    model.getWrongProblem()
                }
            }
        container.date.setOnClickListener {
            SelectSinglePopup2("生成时间", model.dateSelect, this) {
                when (it.des) {
                    "全部" -> {
                        container.date.name.setRequestLayoutText("生成时间")
                        model.startDate = ""
                        model.endDate = ""
                        model.getWrongProblem()
                    }
                    "7天内" -> {
                        container.date.name.setRequestLayoutText(it.des)
                        val date = getDate()
                        val calendar = Calendar.getInstance()
                        // Today's date string is parsed back with the same "-" format, falling
                        // back to now if parsing yields null. Subtracting 7 from the day field
                        // relies on the lenient Calendar: day 3 minus 7 gives day -4, which rolls
                        // back into the previous month.
                        calendar.time = getDateFormat("-").parse(date) ?: Date()
                        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 7)
                        // The range is sent as formatted strings, start N days back and end today.
                        val startDate = getDateFormat("-").format(calendar.time)
                        model.startDate = startDate
                        model.endDate = date
                        model.getWrongProblem()
                    }
                    "30天内" -> {
                        container.date.name.setRequestLayoutText(it.des)
                        val date = getDate()
                        val calendar = Calendar.getInstance()
                        calendar.time = getDateFormat("-").parse(date) ?: Date()
                        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 30)
                        val startDate = getDateFormat("-").format(calendar.time)
                        model.startDate = startDate
                        model.endDate = date
                        model.getWrongProblem()
                    }
                    else -> {
                        // Custom range: pick the start date, then the end date
                        DateDialog.show(supportFragmentManager, "请选择开始时间", "下一步") { it1 ->
                            DateDialog.show(supportFragmentManager, "请选择结束时间", "完成") { it2 ->
                                model.startDate = it1
                                model.endDate = it2
                                // The label shows the picked range as start-end.
                                container.date.name.setRequestLayoutText("${model.startDate}-${model.endDate}")
                                model.getWrongProblem()
                            }
                        }
                    }
                }
            }.showAsDropDown(container.line2)
        }
        container.mastery.setOnClickListener {
            SelectSinglePopup2("掌握程度", model.masterySelect, this) {
                if (it.des == "全部") {
                    container.mastery.name.setRequestLayoutText("掌握程度")
                } else {
                    container.mastery.name.setRequestLayoutText(it.des)
                }
                // The item's id becomes the filter, and "全部" carries whatever id its item has.
                model.mastery = it.id
                model.getWrongProblem()
            }.showAsDropDown(container.line2)
        }
        container.source.setOnClickListener {
            // Without source options there is nothing to pick, so the tap is ignored.
            if (model.sourceSelect.isEmpty()) {
                return@setOnClickListener
            }
            SelectMultiplePopup(
                "错题来源",
                model.sourceSelect,
                this,
                null,
                {
                    // The reset callback clears the filter and label but does not reload; the
                    // third callback reloads.
                    model.source = ""
                    container.source.name.setRequestLayoutText("错题来源")
                },
                {
                    // Builds a comma-joined id list, so items "a" and "b" give "a,b". The label
                    // joins the descriptions with no separator.
                    model.source = ""
                    var text = ""
                    it.forEachIndexed { index, content ->
                        if (index > 0) {
                            model.source += ","
                        }
                        model.source += content.id
                        text += content.des
                    }
                    container.source.name.setRequestLayoutText(text)
                },
                {
                    model.getWrongProblem()
                }).showAsDropDown(container.line2)
        }
        container.more.setOnClickListener {
            // FilterActivity gets the current values so it can open pre-filled; the lists are cast
            // to Serializable to select that putExtra overload.
            filterResult.launch(
                Intent(this, FilterActivity::class.java)
                    .putExtra("subjectId", model.subjectId)
                    .putExtra("subjectName", model.subjectName)
                    .putExtra("order", model.order)
                    .putExtra("mastery", model.mastery)
                    .putExtra("knowledge", model.knowledge)
                    .putExtra("rightCount", model.rightCount as Serializable)
                    .putExtra("errorCount", model.errorCount as Serializable)
            )
        }
        // Initial load, using the intent values set above.
        model.getWrongProblem()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so labels are re-fetched after returning from
        // other screens.
        model.getLabel()
    }

    override fun onBackPressed() {
        // Leaving needs confirmation; the toolbar back button also routes here.
        HintDialog8("确定退出选题组卷吗？", sure = {
            super.onBackPressed()
        }).show(supportFragmentManager)
    }

    override val statusBarView: View get() {
        return container.statusBar
    }

    override val baseModel: CoreModel get() {
        return model
    }


    /**
     * The adapter has already flipped isSelected, so a ticked item adds one and an unticked item
     * removes one.
     */
    override fun onContentClick(problem: GetWrongProblemList.GetWrongProblemItem) {
        var count = model.count
        if (problem.isSelected) {
            count++
        } else {
            count--
        }
        model.count = count
        // The recount then overwrites the adjusted count with the true number of ticked items.
        refreshAllSelector()
    }

    override fun more() {
        // Forwarded to the model; new items arrive through problemSuccess like a normal load.
        model.getWrongProblemMore()
    }

    /**
     * Derives the counter and select-all state from the item flags alone. Select-all stays on when
     * every unticked item has a cacheSecId, because those are items select-all cannot change. An
     * empty list gives count 0 with select-all shown as on.
     */
    private fun refreshAllSelector() {
        var count = 0
        var select = true
        model.problem.forEach {
            if (it.isSelected) {
                count++
            } else if (it.cacheSecId.isNullOrEmpty()) {
                select = false
            }
        }
        model.count = count
        container.allSelector.isSelected = select
        // The button label always shows the recomputed count.
        container.button.text = "已选题目（${model.count}）"
    }
}
