/*
 * Shows one subject's wrong problems, lets the user filter them, and runs a selection mode that
 * either builds a review paper or deletes the chosen problems. The subject comes in through intent
 * extras, and filters come from popups or from FilterActivity's result. Every filter change writes
 * a field on WrongProblemActivityModel and then calls getWrongProblem, and the problemSuccess
 * observer redraws the list. Selection mode is entered from sbButton (paper, scct false) or from
 * the more popup (delete, scct true) and left through tvCancel. refreshAllSelector recomputes
 * model.count and the button from the list after each change.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter14
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content23
import com.jaltafen.paipai_wrong_book.bean.Label
import com.jaltafen.paipai_wrong_book.databinding.ActivityWrongProblemBinding
import com.jaltafen.paipai_wrong_book.dialog.CountDialog
import com.jaltafen.paipai_wrong_book.dialog.DateDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog15
import com.jaltafen.paipai_wrong_book.dialog.InputPaperDialog
import com.jaltafen.paipai_wrong_book.dialog.ProblemDialog2
import com.jaltafen.paipai_wrong_book.mmkv.labelMore
import com.jaltafen.paipai_wrong_book.mmkv.reviewMode
import com.jaltafen.paipai_wrong_book.mmkv.userVip
import com.jaltafen.paipai_wrong_book.model.WrongProblemActivityModel
import com.jaltafen.paipai_wrong_book.popup.MorePopup
import com.jaltafen.paipai_wrong_book.popup.SelectMultiplePopup
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup2
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList
import com.xulin.extension.getDate
import com.xulin.extension.getDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Implements ContentAdapter14.Listener so the adapter can report row clicks through onContentClick
 * and ask for the next page through more.
 */
class WrongProblemActivity :
    BaseActivity<ActivityWrongProblemBinding>(),
    ContentAdapter14.Listener {

    /**
     * Holds the filter fields, the problem list, the selection count and the scct/xsyt flags that
     * every handler below reads and writes.
     */
    val model: WrongProblemActivityModel by viewModels()

    /**
     * Built on first access from model.problem, so handlers change items in that list and then
     * call notifyDataSetChanged. The four lambdas are positional: edit the correct count, edit the
     * wrong count, ask for similar problems, and open ProblemDialog2.
     */
    val adapter by lazy {
        ContentAdapter14(
            model.problem,
            this@WrongProblemActivity,
            {
                // A null rightNum opens the dialog at 0; a non-numeric string makes toInt throw.
                // The chosen count goes to the model and is also written onto the item, so the row
                // updates without a reload.
                CountDialog.show(supportFragmentManager, "正确次数", (it.rightNum ?: "0").toInt()) { count ->
                    model.setRightCount(it.stemId ?: "", count)
                    it.rightNum = count.toString()
                    viewBinding.recyclerView.adapter?.notifyDataSetChanged()
                }
            },
            {
                CountDialog.show(supportFragmentManager, "错误次数", (it.wrongNum ?: "0").toInt()) { count ->
                    model.setErrorCount(it.stemId ?: "", count)
                    it.wrongNum = count.toString()
                    viewBinding.recyclerView.adapter?.notifyDataSetChanged()
                }
            },
            {
                // Similar problems are only requested for VIP users; everyone else is sent to
                // PayVipActivity.
                if (userVip) {
                    model.getSimilarProblem(it)
                } else {
                    startActivity(Intent(mActivity, PayVipActivity::class.java))
                }
            },
            {
                // A null stemId is passed as an empty string.
                ProblemDialog2.show(
                    supportFragmentManager,
                    it.stemId ?: ""
                )
            }
        )
    }

    /**
     * start supplies the two extras that onCreate reads into the model.
     */
    companion object {
        @JvmStatic
        fun start(
            context: Context,
            subjectId: String,
            subjectName: String
        ) {
            context.startActivity(
                Intent(context, WrongProblemActivity::class.java)
                    .putExtra("subjectId", subjectId)
                    .putExtra("subjectName", subjectName)
            )
        }
    }

    /**
     * Gives BaseActivity access to this screen's model.
     */
    override val baseModel: CoreModel get() {
        return model
    }

    /**
     * In selection mode, back leaves selection by running tvCancel's click handler. Otherwise it
     * opens MainActivity and finishes this screen.
     */
    override fun onBackPressed() {
        if (adapter.select) {
            viewBinding.tvCancel.callOnClick()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * In selection mode the count is nudged from the item's current isSelected, then
     * refreshAllSelector recounts the whole list anyway. Outside selection mode the problem opens
     * in TitleDetailActivity3.
     */
    override fun onContentClick(problem: GetWrongProblemList.GetWrongProblemItem) {
        if (adapter.select) {
            if (problem.isSelected) model.count++
            else model.count--
            refreshAllSelector()
        } else {
            startActivity(
                Intent(this, TitleDetailActivity3::class.java)
                    .putExtra("stemId", problem.stemId)
                    .putExtra("subjectName", model.subjectName)
            )
        }
    }

    /**
     * Registered in onCreate, because an activity result launcher has to be registered before the
     * activity is started.
     */
    private lateinit var filterResult: ActivityResultLauncher<Intent>
    /**
     * Kept as a field so the createPaper observer can dismiss the dialog once the paper exists.
     */
    private var inputPaperDialog: InputPaperDialog? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings. labelMore is reset to an empty Label every time the
        // screen is created.
        model.showSimilar = true
        model.subjectId = intent.getStringExtra("subjectId") ?: ""
        model.subjectName = intent.getStringExtra("subjectName") ?: ""
        labelMore = Label(mutableListOf())
        viewBinding.tvTitle.text = "${model.subjectName}错题本"
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Review mode hides the date, mastery, source and more-filter controls, so only the
        // default list is shown.
        if (reviewMode) {
            viewBinding.tvDate.visibility = View.GONE
            viewBinding.tvMasteryLevel.visibility = View.GONE
            viewBinding.tvSource.visibility = View.GONE
            viewBinding.tvMoreFilter.visibility = View.GONE
        }
        // Runs after each list load; calling refreshAllSelector here keeps the count and button in
        // step with the reloaded items.
        model.problemSuccess.observe(this) {
            if (model.problem.isEmpty()) {
                viewBinding.emptyView.visibility = View.VISIBLE
            } else {
                viewBinding.emptyView.visibility = View.INVISIBLE
            }
            adapter.notifyDataSetChanged()
            refreshAllSelector()
        }
        // When the paper is created, the name dialog closes and PrintActivity opens with
        // model.paperName.
        model.createPaper.observe(this) {
            inputPaperDialog?.dismiss()
            PrintActivity.start(mActivity, false, model.paperName)
        }
        // After a deletion succeeds, the list is fetched again so removed problems disappear.
        model.deletePaper.observe(this) {
            ToasterUtils.success("删除成功")
            model.getWrongProblem()
        }
        viewBinding.recyclerView.adapter = adapter
        // Nothing changes when the result carries no Intent. A missing string extra resets that
        // filter to empty, while a missing rightCount or errorCount list keeps the old value.
        filterResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            it.data?.let { data ->
                model.startDate = data.getStringExtra("startDate") ?: ""
                model.endDate = data.getStringExtra("endDate") ?: ""
                model.order = data.getStringExtra("order") ?: ""
                model.source = data.getStringExtra("source") ?: ""
                model.mastery = data.getStringExtra("mastery") ?: ""
                model.knowledge = data.getStringExtra("knowledge") ?: ""
                model.reason = data.getStringExtra("reason") ?: ""
                model.topicType = data.getStringExtra("topicType") ?: ""
                data.getStringArrayListExtra("rightCount")?.let { list -> model.rightCount = list }
                data.getStringArrayListExtra("errorCount")?.let { list -> model.errorCount = list }
                model.custom = data.getStringExtra("custom") ?: ""
                // Brings the mastery options in line with the returned mastery id. Every option is
                // cleared and the matching one is marked. The label falls back to the default
                // title when the matching id is empty.
                model.masterySelect.forEach { select ->
                    select.isSelected = false
                    if (select.id == model.mastery) {
                        if (select.id.isEmpty()) {
                            viewBinding.tvMasteryLevel.text = "掌握程度"
                        } else {
                            viewBinding.tvMasteryLevel.text = select.des
                        }
                        select.isSelected = true
                    }
                }
                model.getWrongProblem()
            }
        }
        // A single-choice date popup. Each preset writes startDate/endDate in the
        // getDateFormat("-") format and reloads.
        viewBinding.tvDate.setOnClickListener {
            SelectSinglePopup2(
                "生成时间",
                model.dateSelect,
                this@WrongProblemActivity,
                listener = {
                    when (it.des) {
                        "全部" -> {
                            viewBinding.tvDate.text = "生成时间"
                            model.startDate = ""
                            model.endDate = ""
                            model.getWrongProblem()
                        }
                        "7天内" -> {
                            viewBinding.tvDate.text = it.des
                            val date = getDate()
                            val calendar: Calendar = Calendar.getInstance()
                            // If parsing yields null, the current time is used as the base
                            // instead.
                            calendar.time = getDateFormat("-").parse(date) ?: Date()
                            // Subtracting from DAY_OF_MONTH relies on Calendar's lenient rollover.
                            // Day 3 minus 7 gives -4, which moves the date into the previous
                            // month.
                            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7)
                            model.startDate = getDateFormat("-").format(calendar.time)
                            model.endDate = date
                            model.getWrongProblem()
                        }
                        "30天内" -> {
                            viewBinding.tvDate.text = it.des
                            val date = getDate()
                            val calendar: Calendar = Calendar.getInstance()
                            calendar.time = getDateFormat("-").parse(date) ?: Date()
                            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 30)
                            model.startDate = getDateFormat("-").format(calendar.time)
                            model.endDate = date
                            model.getWrongProblem()
                        }
                        else -> {
                            // Two DateDialogs are chained. The model only changes after the end
                            // date is picked, so backing out of either dialog leaves the old range
                            // in place.
                            DateDialog.show(supportFragmentManager, "请选择开始时间", "下一步") { startTime ->
                                DateDialog.show(supportFragmentManager, "请选择结束时间", "完成") { endTime ->
                                    model.startDate = startTime
                                    model.endDate = endTime
                                    viewBinding.tvDate.text = model.startDate + "-" + model.endDate
                                    model.getWrongProblem()
                                }
                            }
                        }
                    }
                }
            ).showAsDropDown(it)
        }
        // Stores the chosen option's id as the mastery filter. The "全部" option restores the
        // default label.
        viewBinding.tvMasteryLevel.setOnClickListener {
            SelectSinglePopup2(
                "掌握程度",
                model.masterySelect,
                this@WrongProblemActivity,
                listener = {
                    if (it.des == "全部") {
                        viewBinding.tvMasteryLevel.text = "掌握程度"
                    } else {
                        viewBinding.tvMasteryLevel.text = it.des
                    }
                    model.mastery = it.id
                    model.getWrongProblem()
                }
            ).showAsDropDown(it)
        }
        // Does nothing until the source options have been loaded into sourceSelect.
        viewBinding.tvSource.setOnClickListener {
            if (model.sourceSelect.isEmpty()) {
                return@setOnClickListener
            }
            SelectMultiplePopup(
                "错题来源",
                model.sourceSelect,
                this@WrongProblemActivity,
                allListener = {
                    model.source = ""
                    viewBinding.tvSource.text = "错题来源"
                },
                selectedListener = {
                    model.source = ""
                    var text = ""
                    it.forEachIndexed { index, select ->
                        if (index > 0) {
                            model.source += ","
                        }
                        model.source += select.id
                        text += select.des
                    }
                    viewBinding.tvSource.text = text
                },
                finishListener = {
                    model.getWrongProblem()
                }
            ).showAsDropDown(it)
        }
        // The spinner is stopped at once rather than when loading finishes.
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            viewBinding.swipeRefreshLayout.isRefreshing = false
            model.getWrongProblem()
        }
        // Sends the current filters to FilterActivity. Its answer comes back through filterResult.
        viewBinding.tvMoreFilter.setOnClickListener {
            filterResult.launch(
                Intent(this, FilterActivity::class.java)
                    .putExtra("subjectId", model.subjectId)
                    .putExtra("subjectName", model.subjectName)
                    .putExtra("order", model.order)
                    .putExtra("mastery", model.mastery)
                    .putExtra("knowledge", model.knowledge)
                    .putExtra("rightCount", model.rightCount)
                    .putExtra("errorCount", model.errorCount)
            )
        }
        // Toggles against the current select-all state. Every item gets the same flag, and count
        // becomes the list size or 0.
        viewBinding.tvSelectAll.setOnClickListener {
            val select = !viewBinding.tvSelectAll.isSelected
            model.problem.forEach { it.isSelected = select }
            viewBinding.recyclerView.adapter?.notifyDataSetChanged()
            if (select) model.count = model.problem.size else model.count = 0
            refreshAllSelector()
        }
        // Outside selection mode the button enters paper-making selection. Inside it, the button
        // acts on the chosen items, as long as at least one is chosen.
        viewBinding.sbButton.setOnClickListener {
            if (adapter.select) {
                if (model.count > 0) {
                    // In delete mode, model.deletePaper is wired to HintDialog15's cancel
                    // parameter. Success is handled by the deletePaper observer.
                    if (model.scct) {
                        HintDialog15(
                            "是否确认删除错题？",
                            "错题删除后将不可恢复",
                            "确认",
                            "取消",
                            cancel = {
                                model.deletePaper()
                            }
                        ).show(supportFragmentManager)
                    } else {
                        // The paper name field is prefilled from the subject name. Confirming
                        // calls createPaper with the entered text.
                        inputPaperDialog = InputPaperDialog(
                            "${model.subjectName}复习卷",
                            "请输入试卷名称",
                            determine = {
                                model.createPaper(it)
                            }
                        )
                        inputPaperDialog!!.show(supportFragmentManager)
                    }
                } else {
                    ToasterUtils.warning("请选择题目")
                }
            } else {
                // Paper-making selection: scct is cleared, all marks are reset and the count
                // starts at 0.
                model.scct = false
                viewBinding.tvMore.visibility = View.GONE
                viewBinding.tvCancel.visibility = View.VISIBLE
                adapter.select = true
                adapter.notifyDataSetChanged()
                model.problem.forEach { it.isSelected = false }
                viewBinding.recyclerView.adapter?.notifyDataSetChanged()
                model.count = 0
                viewBinding.tvSelectAll.visibility = View.VISIBLE
                refreshAllSelector()
            }
        }
        viewBinding.tvMore.setOnClickListener {
            // The second entry's label follows xsyt, so it reads as a toggle for showing original
            // images.
            MorePopup(arrayListOf(Content23("0", "删除错题", false), Content23("0", (if (model.xsyt) "关闭原图" else "查看原图"), false)), this@WrongProblemActivity) {
                when (it.name) {
                    "删除错题" -> {
                        // Delete-mode selection: the same entry steps as sbButton, but with scct
                        // set, so refreshAllSelector styles the button for deletion.
                        model.scct = true
                        viewBinding.tvMore.visibility = View.GONE
                        viewBinding.tvCancel.visibility = View.VISIBLE
                        adapter.select = true
                        adapter.notifyDataSetChanged()
                        model.problem.forEach { it.isSelected = false }
                        viewBinding.recyclerView.adapter?.notifyDataSetChanged()
                        model.count = 0
                        viewBinding.tvSelectAll.visibility = View.VISIBLE
                        refreshAllSelector()
                    }
                    "查看原图" -> {
                        // The flag is kept in both the model and the adapter, so the popup label
                        // and the rows agree.
                        model.xsyt = true
                        adapter.xsyt = true
                        adapter.notifyDataSetChanged()
                    }
                    "关闭原图" -> {
                        model.xsyt = false
                        adapter.xsyt = false
                        adapter.notifyDataSetChanged()
                    }
                }
            }.showAsDropDown(it, 0, 0, Gravity.END)
        }
        // Leaving selection restores the title, button text and blue color. Item marks are left
        // alone and are cleared the next time selection starts.
        viewBinding.tvCancel.setOnClickListener {
            viewBinding.tvCancel.visibility = View.GONE
            viewBinding.tvMore.visibility = View.VISIBLE
            adapter.select = false
            adapter.notifyDataSetChanged()
            viewBinding.tvTitle.text = "${model.subjectName}错题本"
            viewBinding.sbButton.text = "选题组卷"
            viewBinding.tvSelectAll.visibility = View.GONE
            viewBinding.sbButton.shapeDrawableBuilder.setSolidColor(0xff0360FD.toInt()).buildBackgroundDrawable()
        }
    }

    /**
     * Labels and the list are reloaded each time the screen comes back into view, including after
     * returning from detail or print screens.
     */
    override fun onResume() {
        super.onResume()
        model.getLabel()
        model.getWrongProblem()
    }

    /**
     * Called through the adapter listener. Paging is delegated to getWrongProblemMore.
     */
    override fun more() {
        model.getWrongProblemMore()
    }

    /**
     * Only acts in selection mode. count is recomputed from the items rather than trusted from
     * earlier increments.
     */
    private fun refreshAllSelector() {
        if (adapter.select) {
            model.count = 0
            // "Select all" stays checked unless an unselected item has no cacheSecId
            var select = true
            // Example: one item selected, one unselected with a cacheSecId, one unselected with an
            // empty cacheSecId. That gives count 1 and leaves select-all unchecked.
            model.problem.forEach {
                if (it.isSelected) {
                    model.count++
                } else {
                    if (it.cacheSecId.isNullOrEmpty()) select = false
                }
            }
            viewBinding.tvSelectAll.isSelected = select
            // Delete mode uses red and paper mode uses blue. With nothing selected the button
            // turns pale and its text shows no count.
            if (model.scct) {
                if (model.count > 0) {
                    viewBinding.sbButton.shapeDrawableBuilder.setSolidColor(0xffE00000.toInt()).buildBackgroundDrawable()
                    viewBinding.sbButton.text = "删除（${model.count}）"
                } else {
                    viewBinding.sbButton.shapeDrawableBuilder.setSolidColor(0xffFFBBBB.toInt()).buildBackgroundDrawable()
                    viewBinding.sbButton.text = "删除"
                }
            } else {
                if (model.count > 0) {
                    viewBinding.sbButton.shapeDrawableBuilder.setSolidColor(0xff0360FD.toInt()).buildBackgroundDrawable()
                    viewBinding.sbButton.text = "确认并生成（${model.count}）"
                } else {
                    viewBinding.sbButton.shapeDrawableBuilder.setSolidColor(0xffB4D0FF.toInt()).buildBackgroundDrawable()
                    viewBinding.sbButton.text = "确认并生成"
                }
            }
        }
    }
}
