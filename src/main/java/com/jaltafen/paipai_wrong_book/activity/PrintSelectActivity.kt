/*
 * Lets the user narrow the wrong-problem list with subject, date, source and extra filters, pick
 * problems, and turn the picks into a named paper that opens in PrintActivity. Every filter
 * control writes its value into fields of the shared WrongProblemActivityModel and then calls
 * getWrongProblem. The problemSuccess LiveData then redraws the list. Selection lives in each
 * item's isSelected flag, and refreshAllSelector recounts model.count from those flags. The
 * confirm button asks for a name and calls model.createPaper, and the createPaper LiveData then
 * navigates to PrintActivity with model.paperName.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.adapter.ContentAdapter13
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityPrintSelectBinding
import com.jaltafen.paipai_wrong_book.dialog.DateDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog8
import com.jaltafen.paipai_wrong_book.dialog.InputPaperDialog
import com.jaltafen.paipai_wrong_book.dialog.ProblemDialog2
import com.jaltafen.paipai_wrong_book.extension.getPaperName
import com.jaltafen.paipai_wrong_book.extension.setRequestLayoutText
import com.jaltafen.paipai_wrong_book.mmkv.getUserVip
import com.jaltafen.paipai_wrong_book.model.WrongProblemActivityModel
import com.jaltafen.paipai_wrong_book.popup.SelectMultiplePopup
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup2
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList
import com.xulin.extension.getDate
import com.xulin.extension.getDateFormat
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class PrintSelectActivity : BaseActivity<ActivityPrintSelectBinding>(), ContentAdapter13.Listener {

    /**
     * The same model instance is returned as baseModel below, so BaseActivity and this screen
     * share its state.
     */
    val model: WrongProblemActivityModel by viewModels()

    private lateinit var filterResult: ActivityResultLauncher<Intent>

    /**
     * Built lazily over model.problem. The first callback goes to model.getSimilarProblem only
     * when getUserVip is true, and otherwise opens PayVipActivity. The second opens ProblemDialog2
     * with stemId, or with an empty string when stemId is null.
     */
    val adapter by lazy {
        ContentAdapter13(model.problem, this, {
            if (getUserVip()) {
                model.getSimilarProblem(this)
            } else {
                startActivity(Intent(mActivity, PayVipActivity::class.java))
            }
        }, {
            ProblemDialog2.show(supportFragmentManager, stemId ?: "")
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //显示相似题
        model.showSimilar = true

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.subject.name.text = ""
        viewBinding.date.name.text = "导入时间"
        viewBinding.source.name.text = "错题来源"
        viewBinding.more.name.text = "更多筛选"

        // Runs after each list load. INVISIBLE keeps the empty view's layout space, and the
        // recount is needed because the new items carry their own isSelected flags.
        model.problemSuccess.observe(this) {
            if (model.problem.isEmpty()) {
                viewBinding.empty.visibility = View.VISIBLE
            } else {
                viewBinding.empty.visibility = View.INVISIBLE
            }
            adapter.notifyDataSetChanged()
            refreshAllSelector()
        }

        model.createPaper.observe(this) {
            PrintActivity.start(mActivity, paperName = model.paperName)
        }

        model.subjectNameRefresh.observe(this) {
            viewBinding.subject.name.setRequestLayoutText(it)
        }

        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is stopped at once, so it does not track the reload that follows.
            viewBinding.swipeRefreshLayout.isRefreshing = false
            model.getWrongProblem()
        }

        // Flips select-all relative to the button's current selected state. Items with a non-empty
        // cacheSecId keep their flag, and the count set here is replaced by refreshAllSelector's
        // recount from the actual flags.
        viewBinding.tvSelectAll.setOnClickListener {
            val selected = !viewBinding.tvSelectAll.isSelected

            //全选或取消全选
            model.problem.forEach { problem: GetWrongProblemList.GetWrongProblemItem ->
                //只切换 cacheSecId 为空的题
                if (problem.cacheSecId.isNullOrEmpty()) {
                    problem.isSelected = selected
                }
            }

            viewBinding.content.adapter?.notifyDataSetChanged()
            if (selected) {
                model.count = model.problem.size
            } else {
                model.count = 0
            }
            refreshAllSelector()
        }

        viewBinding.button.setOnClickListener {
            // At least one problem must be selected. The name dialog is prefilled with
            // getPaperName for the current subject.
            if (model.count > 0) {
                val dialog = InputPaperDialog(
                    getPaperName(model.subjectName),
                    "请输入试卷名称",
                    determine = {
                        model.createPaper(it)
                    }
                )
                dialog.show(supportFragmentManager)
            } else {
                ToasterUtils.warning("请选择题目")
            }
        }

        viewBinding.content.adapter = adapter

        // Registered in onCreate, because result launchers must be registered before the activity
        // is started. Results without data are ignored. A missing string extra becomes an empty
        // string, while a missing count list keeps the previous value.
        filterResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { output ->
                output.data?.let { data ->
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
                    model.getWrongProblem()
                }
            }

        // Each option writes startDate/endDate and reloads. "全部" clears both dates, so no date
        // filter is sent.
        viewBinding.date.setOnClickListener {
            val previewImagePopup = SelectSinglePopup2("生成时间", model.dateSelect, this, listener = {
                when (it.des) {
                    "全部" -> {
                        viewBinding.date.name.setRequestLayoutText("生成时间")
                        model.startDate = ""
                        model.endDate = ""
                        model.getWrongProblem()
                    }
                    "7天内" -> {
                        viewBinding.date.name.setRequestLayoutText(it.des)
                        val date = getDate() //当前时间
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.time = getDateFormat("-").parse(date) ?: Date()
                        // Subtracting from DAY_OF_MONTH relies on Calendar's default leniency. For
                        // example, day 3 minus 7 gives -4, which rolls back into the previous
                        // month and lands seven days earlier. If parsing fails, the current Date
                        // is used instead.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7);
                        model.startDate = getDateFormat("-").format(calendar.time)
                        model.endDate = date
                        model.getWrongProblem()
                    }
                    "30天内" -> {
                        viewBinding.date.name.setRequestLayoutText(it.des)
                        val date = getDate() //当前时间
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.time = getDateFormat("-").parse(date) ?: Date()
                        // Same lenient roll-back as the 7-day branch, thirty days before today.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 30);
                        model.startDate = getDateFormat("-").format(calendar.time)
                        model.endDate = date
                        model.getWrongProblem()
                    }
                    else -> {
                        // Start and end dates come from two chained dialogs. The model is changed
                        // only inside the second callback, so both dates are set together once the
                        // end date is chosen.
                        DateDialog.show(supportFragmentManager, "请选择开始时间", "下一步") { dateTime ->
                            DateDialog.show(supportFragmentManager, "请选择结束时间", "完成") {
                                model.startDate = dateTime
                                model.endDate = it
                                viewBinding.date.name.setRequestLayoutText("${model.startDate}-${model.endDate}")
                                model.getWrongProblem()
                            }
                        }
                    }
                }
            })
            previewImagePopup.showAsDropDown(it)
        }

        viewBinding.subject.setOnClickListener {
            val previewImagePopup =
                SelectSinglePopup("科目", model.subjectSelect, this, allListener = {
                }, selectedListener = {
                    if (model.subjectId != it.id) {
                        model.subjectId = it.id
                        model.subjectName = it.des
                        model.subjectNameRefresh.value = model.subjectName
                        model.getLabel()
                        model.getWrongProblem()
                    }
                }, finishListener = {
                })
            previewImagePopup.showAsDropDown(it)
        }

        viewBinding.source.setOnClickListener {
            // The popup is not shown until source options have been loaded into sourceSelect.
            if (model.sourceSelect.isEmpty()) return@setOnClickListener
            val selectMultiplePopup = SelectMultiplePopup("错题来源", model.sourceSelect, this, null, {
                model.source = ""
                viewBinding.source.name.setRequestLayoutText("错题来源")
            }, {
                // Rebuilds model.source as comma-joined ids, so picks with ids 2 and 5 give "2,5".
                // The visible label concatenates the names with no separator. The trailing lambda
                // reloads the list.
                model.source = ""
                var selectedList = ""
                it.forEachIndexed { index, content ->
                    if (index > 0) {
                        model.source += ","
                    }
                    model.source += content.id
                    selectedList += content.des
                }
                viewBinding.source.name.setRequestLayoutText(selectedList)
            }) {
                model.getWrongProblem()
            }
            selectMultiplePopup.showAsDropDown(it)
        }

        viewBinding.more.setOnClickListener {
            // Sends the current filters to FilterActivity, and its answer arrives in filterResult.
            // The Serializable casts pick the putExtra overload for the count lists.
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

        // First load when the screen opens.
        model.getWrongProblem()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so labels are refetched after returning from
        // another screen.
        model.getLabel()
    }

    /**
     * Leaving needs confirmation. Only the dialog's sure action reaches the default back handling.
     */
    override fun onBackPressed() {
        val dialog = HintDialog8("确定退出选题组卷吗？", sure = {
            super.onBackPressed()
        })
        dialog.show(supportFragmentManager)
    }

    override val baseModel: CoreModel get() {
        return model
    }

    /**
     * Called after the adapter has already toggled the item's flag, so the count moves in that
     * direction. refreshAllSelector then recounts it from scratch.
     */
    override fun onContentClick(problem: GetWrongProblemList.GetWrongProblemItem) {
        if (problem.isSelected) {
            model.count++
        } else {
            model.count--
        }
        refreshAllSelector()
    }

    /**
     * Counts every selected item. Select-all shows as on only when no item with an empty
     * cacheSecId is unselected, so an empty list also shows it on. For example, with two selected
     * items and one unselected cached item, count is 2 and select-all is on.
     */
    private fun refreshAllSelector() {
        model.count = 0
        var selected = true
        model.problem.forEach { problem: GetWrongProblemList.GetWrongProblemItem ->
            if (!problem.isSelected) {
                //只有 cacheSecId 为空的未选题会取消全选状态
                if (problem.cacheSecId.isNullOrEmpty()) {
                    selected = false
                }
            } else {
                model.count++
            }
        }
        viewBinding.tvSelectAll.isSelected = selected
        viewBinding.button.text = "已选题目（${model.count}）"
    }

    /**
     * Paging callback from the adapter that loads the next page of the list into the model.
     */
    override fun more() {
        model.getWrongProblemMore()
    }
}
