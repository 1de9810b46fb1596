/*
 * Shows a paged list of wrong problems and lets the user pick some of them to build a named paper.
 * Subject, date, source and the extra filters returned by FilterActivity are all stored on the
 * model, and each change reloads from the first page through getData(true). The model also holds
 * selectedCount. Row taps and the select-all toggle update it, a refresh resets it to zero, and
 * refreshAllSelector then syncs the toggle and the button label. When the model emits on
 * createPaper, PrintActivity opens with the paper name the model holds.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.actor.myandroidframework.utils.BRVUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.adapter.Hold1Against3Adapter
import com.jaltafen.paipai_wrong_book.base.BaseActivity
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.databinding.ActivityHold1Against3Binding
import com.jaltafen.paipai_wrong_book.dialog.DateDialog
import com.jaltafen.paipai_wrong_book.dialog.HintDialog8
import com.jaltafen.paipai_wrong_book.dialog.InputPaperDialog
import com.jaltafen.paipai_wrong_book.dialog.ProblemDialog2
import com.jaltafen.paipai_wrong_book.extension.getPaperName
import com.jaltafen.paipai_wrong_book.extension.setRequestLayoutText
import com.jaltafen.paipai_wrong_book.model.Hold1Against3ActivityModel
import com.jaltafen.paipai_wrong_book.popup.SelectMultiplePopup
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup
import com.jaltafen.paipai_wrong_book.popup.SelectSinglePopup2
import com.jaltafen.paipai_wrong_book.response.GetWrongProblemList
import com.xulin.extension.getDate
import com.xulin.extension.getDateFormat
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class Hold1Against3Activity : BaseActivity<ActivityHold1Against3Binding>() {

    val model: Hold1Against3ActivityModel by viewModels()

    /**
     * The first callback updates the selection count from the item's isSelected flag as it stands
     * when the callback runs. The second opens ProblemDialog2 for the item's stemId, passing an
     * empty string when it is null.
     */
    private val mAdapter by lazy {
        Hold1Against3Adapter({
            onContentClick(it)
        }) {
            ProblemDialog2.show(supportFragmentManager, it.stemId ?: "")
        }
    }

    override val baseModel: CoreModel get() = model

    private lateinit var filterResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before the first getData call at the end of onCreate, so the initial request already
        // sees it.
        model.showSimilar = true

        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.subject.name.text = "科目"
        viewBinding.date.name.text = "导入时间"
        viewBinding.source.name.text = "错题来源"
        viewBinding.more.name.text = "更多筛选"

        // Fires on every createPaper emission, not only the first.
        model.createPaper.observe(this) {
            PrintActivity.start(mActivity, false, model.paperName)
        }
        model.subjectNameRefresh.observe(this) {
            viewBinding.subject.name.setRequestLayoutText(it)
        }
        // The spinner is hidden right away, and the list state is driven by the adapter's load
        // callbacks rather than by the swipe layout.
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            viewBinding.swipeRefreshLayout.isRefreshing = false
            getData(true)
        }
        // The new state is the inverse of the toggle's current state. The count becomes the number
        // of items loaded so far, so if another page is appended later, the count no longer equals
        // the data size and the toggle shows as off.
        viewBinding.tvSelectAll.setOnClickListener {
            val isSelected = !viewBinding.tvSelectAll.isSelected
            mAdapter.data.forEach {
                it.isSelected = isSelected
            }
            mAdapter.notifyDataSetChanged()

            if (isSelected) {
                model.selectedCount = mAdapter.data.size
            } else {
                model.selectedCount = 0
            }
            refreshAllSelector()
        }
        // At least one problem must be selected. The dialog's name defaults to one derived from
        // the subject name, and the model receives the whole loaded list.
        viewBinding.button.setOnClickListener {
            if (model.selectedCount > 0) {
                InputPaperDialog(
                    model.subjectName.getPaperName(),
                    "请输入试卷名称"
                ) {
                    model.createPaper(it, mAdapter.data)
                }.show(supportFragmentManager)
            } else {
                ToasterUtils.warning("请选择题目")
            }
        }

        viewBinding.content.adapter = mAdapter
        BRVUtils.setEmptyView(mAdapter, R.layout.layout_for_empty2)
        BRVUtils.setOnLoadMoreListener(mAdapter) {
            getData(false)
        }


        // The launcher is registered in onCreate, because the Activity Result API requires
        // registration before the activity is started. A result without data leaves every filter
        // as it was and triggers no reload. Missing string extras become empty strings, while the
        // count lists are replaced only when present.
        filterResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val data = result.data ?: return@registerForActivityResult
                model.startDate = data.getStringExtra("startDate") ?: ""
                model.endDate = data.getStringExtra("endDate") ?: ""
                model.order = data.getStringExtra("order") ?: ""
                model.mastery = data.getStringExtra("mastery") ?: ""
                model.knowledge = data.getStringExtra("knowledge") ?: ""
                model.reason = data.getStringExtra("reason") ?: ""
                model.topicType = data.getStringExtra("topicType") ?: ""
                data.getStringArrayListExtra("rightCount")?.apply {
                    model.rightCount = this
                }
                data.getStringArrayListExtra("errorCount")?.apply {
                    model.errorCount = this
                }
                model.custom = data.getStringExtra("custom") ?: ""
                getData(true)
            }

        // The options "全部", "7天内" and "30天内" are matched by their text. Any other option falls
        // through to picking a custom range.
        viewBinding.date.setOnClickListener { view ->
            SelectSinglePopup2("生成时间", model.dateSelect, this, null) {
                if (it.des == "全部") {
                    viewBinding.date.name.setRequestLayoutText("生成时间")
                    model.startDate = ""
                    model.endDate = ""
                    getData(true)
                } else if (it.des == "7天内") {
                    viewBinding.date.name.setRequestLayoutText(it.des)
                    val now = getDate()
                    val calendar = Calendar.getInstance()
                    calendar.time = getDateFormat("-").parse(now) ?: Date()
                    // Calendar is lenient by default, so subtracting below day 1 rolls into the
                    // previous month. For example, day 5 minus 7 gives day -2, which normalises to
                    // the third-to-last day of the prior month.
                    calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] - 7
                    model.startDate = getDateFormat("-").format(calendar.time)
                    model.endDate = now
                    getData(true)
                } else if (it.des == "30天内") {
                    viewBinding.date.name.setRequestLayoutText(it.des)
                    val now = getDate()
                    val calendar = Calendar.getInstance()
                    calendar.time = getDateFormat("-").parse(now) ?: Date()
                    calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] - 30
                    model.startDate = getDateFormat("-").format(calendar.time)
                    model.endDate = now
                    getData(true)
                } else {
                    // The end-date dialog opens only after a start date is picked, and nothing is
                    // stored on the model until the end date is chosen too.
                    DateDialog.show(supportFragmentManager, "请选择开始时间", "下一步") {
                        val startDate = it
                        DateDialog.show(supportFragmentManager, "请选择结束时间", "完成") {
                            model.startDate = startDate
                            model.endDate = it
                            viewBinding.date.name.setRequestLayoutText(model.startDate + "-" + model.endDate)
                            getData(true)
                        }
                    }
                }
            }.showAsDropDown(view)
        }

        // Picking the subject that is already active does nothing. A different subject updates the
        // id and the name, refreshes the labels and reloads the list.
        viewBinding.subject.setOnClickListener { view ->
            SelectSinglePopup("科目", model.subjectSelect, this, null, {}, {
                if (model.subjectId != it.id) {
                    model.subjectId = it.id
                    model.subjectName = it.des
                    model.subjectNameRefresh.value = model.subjectName
                    model.getLabel()
                    getData(true)
                }
            }) {
            }.showAsDropDown(view)
        }

        // The popup opens only when source options exist. The second callback joins the chosen ids
        // with commas, so ids 3 and 5 give "3,5". The names are concatenated with no separator,
        // and the third callback reloads the list.
        viewBinding.source.setOnClickListener { view ->
            if (model.sourceSelect.isNotEmpty()) {
                SelectMultiplePopup("错题来源", model.sourceSelect, this, null, {
                    model.source = ""
                    viewBinding.source.name.setRequestLayoutText("错题来源")
                }, {
                    var name = ""
                    model.source = ""
                    it.forEachIndexed { i, content ->
                        if (i > 0) {
                            model.source += ","
                        }
                        model.source += content.id
                        name += content.des
                    }
                    viewBinding.source.name.setRequestLayoutText(name)
                }) {
                    getData(true)
                }.showAsDropDown(view)
            }
        }

        // Sends the current subject and filter values to FilterActivity. The lists are cast to
        // Serializable to pick that putExtra overload, and the result comes back through
        // filterResult.
        viewBinding.more.setOnClickListener {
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

        // Initial load, run after all listeners and the launcher are in place.
        getData(true)
    }

    /**
     * Runs on every return to the foreground, including after FilterActivity closes.
     */
    override fun onResume() {
        super.onResume()
        model.getLabel()
    }

    /**
     * BRVUtils.getPage picks the page from the adapter state and the refresh flag. A refresh
     * replaces the list and zeroes the count. A further page is appended only when the result is
     * non-null, and the load-more state is then set against model.SIZE. On failure, the adapter's
     * load-more is marked as failed.
     */
    private fun getData(isRefresh: Boolean) {
        model.newPatQuestionHomeLike(BRVUtils.getPage(mAdapter, isRefresh, model.SIZE), 0, {
            if (isRefresh) {
                model.selectedCount = 0
                mAdapter.setList(it)
            } else {
                if (it != null) {
                    mAdapter.addData(it)
                }
            }
            BRVUtils.setLoadMoreState(mAdapter, it, model.SIZE)
            refreshAllSelector()
        }) {
            BRVUtils.loadMoreFail(mAdapter)
        }
    }

    /**
     * The back arrow also routes here. The activity closes only when the dialog's confirm callback
     * calls super.onBackPressed.
     */
    override fun onBackPressed() {
        HintDialog8("确定退出选题组卷吗？", sure = {
            super.onBackPressed()
        }).show(supportFragmentManager)
    }

    /**
     * Assumes the count and the flags stay in step. A selected item adds one, and an unselected
     * item subtracts one.
     */
    fun onContentClick(problem: GetWrongProblemList.GetWrongProblemItem) {
        if (problem.isSelected) {
            model.selectedCount++
        } else {
            model.selectedCount--
        }
        refreshAllSelector()
    }

    /**
     * All is treated as selected when the count equals the loaded size, so an empty list with a
     * count of 0 shows the toggle as selected.
     */
    private fun refreshAllSelector() {
        val isSelectedAll = model.selectedCount == mAdapter.data.size
        viewBinding.tvSelectAll.isSelected = isSelectedAll
        viewBinding.button.text = "已选题目（${model.selectedCount}）"
    }
}
