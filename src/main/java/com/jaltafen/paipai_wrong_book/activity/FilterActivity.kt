/*
 * Shows a filter screen in which each section (grade, date, order, source, mastery, knowledge,
 * right count, error count, more) draws a label list from FilterActivityModel through its own
 * LabelAdapter3. A label click either rewrites the matching id and isSelected flags in the model
 * and sets that section's success LiveData, or opens a child screen whose result is folded back
 * into the model list in the same way. Each success LiveData is answered by an observer from
 * onCreate that calls notifyDataSetChanged on the matching adapter. onCreate must run first: it
 * seeds the model from the incoming intent, binds each RecyclerView, registers the observers and
 * the four result launchers, then calls model.checkLabel and model.getSource. The sure button
 * packs the current ids and selected counts into a result intent and leaves the screen.
 */
package com.jaltafen.paipai_wrong_book.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.get
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.base.BaseActivity2
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.FilterActivityContainer
import com.jaltafen.paipai_wrong_book.dialog.DateDialog
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.FilterActivityModel

class FilterActivity:BaseActivity2() {
    /**
     * Built on first access; statusBarView and onCreate both read their views from this one
     * instance.
     */
    override val container by lazy {
        FilterActivityContainer(this)
    }

    /**
     * Scoped to this activity by viewModels(), so the label lists and ids survive a configuration
     * change while the views are rebuilt.
     */
    val model: FilterActivityModel by viewModels()
    override val statusBarView: View get() {
        return container.statusBar
    }

    /**
     * Hands the same model to BaseActivity2 typed as CoreModel.
     */
    override val baseModel: CoreModel? get() {
        return model
    }


    /**
     * Only the label whose des is "切换" reacts to a click here; other grade labels do nothing, and
     * the grade list changes only through gradeResult.
     */
    private val gradeAdapter by lazy {
        LabelAdapter3(model.grade, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "切换") {
                    // gradeResult is lateinit and is assigned in onCreate; clicks can only arrive
                    // after onCreate has returned, so it is set by then.
                    gradeResult.launch(
                        Intent(mActivity, GradeActivity::class.java)
                            .putExtra("id", model.gradeId)
                    )
                }
            }

            override fun onLabelLongPress(label: Content) {

            }
        })
    }

    private val sourceAdapter by lazy {
        LabelAdapter3(model.source, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // "更多" opens SourceActivity2 with the current source and subject; any other label
                // becomes the single selected source.
                if (label.des == "更多") {
                    sourceResult.launch(
                        Intent(mActivity, SourceActivity2::class.java)
                            .putExtra("id", model.sourceId)
                            .putExtra("subjectId", model.subjectId)
                    )
                } else {
                    model.sourceId = label.id
                    // Single-select: each flag becomes whether its id equals the clicked id, e.g.
                    // ids [a, b, c] and a click on b give false, true, false.
                    model.source.forEach {
                        it.isSelected = it.id == label.id
                    }
                    // Setting the LiveData wakes the observer from onCreate, which redraws the
                    // source list.
                    model.sourceSuccess.value = true
                }
            }

            override fun onLabelLongPress(label: Content) {

            }
        })
    }

    private val masteryAdapter by lazy {
        LabelAdapter3(model.mastery, object : LabelAdapter3.Listener {
            // Mastery has no special label, so every click selects that label and deselects the
            // rest.
            override fun onLabelClick(label: Content) {
                model.masteryId = label.id
                model.mastery.forEach {
                    it.isSelected = it.id == label.id
                }
                model.masterySuccess.value = true
            }

            override fun onLabelLongPress(label: Content) {

            }
        }, true)
    }

    private val knowledgeAdapter by lazy {
        LabelAdapter3(model.knowledge, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "添加") {
                    // The title joins the selected grade's des (empty when userGradeSelected is
                    // null), the subject name and the text "所属章节".
                    knowledgeResult.launch(
                        Intent(mActivity, PointActivity::class.java)
                            .putExtra("id", model.knowledgeId)
                            .putExtra("subjectId", model.subjectId)
                            .putExtra(
                                "title",
                                "${userGradeSelected?.des ?: ""}${model.subjectName}所属章节"
                            )
                    )
                } else {
                    model.knowledgeId = label.id
                    model.knowledge.forEach {
                        it.isSelected = it.id == label.id
                    }
                    model.knowledgeSuccess.value = true
                }
            }

            override fun onLabelLongPress(label: Content) {

            }
        })
    }

    private val dateAdapter by lazy {
        LabelAdapter3(model.date, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // The dialogs only queue work: execution falls through to the dateId update below
                // at once, so "自定义" is marked selected before any date is picked.
                if (label.des == "自定义") {
                    // Pick the start date first, then the end date
                    DateDialog.show(
                        supportFragmentManager, "请选择开始时间",
                        "下一步"
                    ) {
                        // Inside the dialog callback `it` is the picked value, so the start date
                        // is kept here before the second dialog shadows it.
                        val startDate = it
                        DateDialog.show(
                            supportFragmentManager, "请选择结束时间",
                            "完成"
                        ) {
                            // Both dates are stored together only when the end date is picked; if
                            // the second callback never runs, startDate and endDate keep their
                            // earlier values.
                            model.startDate = startDate
                            model.endDate = it
                        }
                    }
                }
                // Runs for every date label, including "自定义", making the clicked label the only
                // selected one.
                model.dateId = label.id
                model.date.forEach {
                    it.isSelected = it.id == label.id
                }
                model.dateSuccess.value = true
            }

            override fun onLabelLongPress(label: Content) {

            }
        }, true)
    }

    private val orderAdapter by lazy {
        LabelAdapter3(model.order, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                model.orderId = label.id
                model.order.forEach {
                    it.isSelected = it.id == label.id
                }
                model.orderSuccess.value = true
            }

            override fun onLabelLongPress(label: Content) {

            }
        })
    }

    private val rightCountAdapter by lazy {
        LabelAdapter3(model.rightCount, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // Multi-select with an "all" item; the code relies on that item sitting at index 0
                // and having id "-1".
                if (label.des == "全部") {
                    // Clicking an already selected "全部" does nothing, so the list never ends up
                    // with nothing selected.
                    if (!label.isSelected) {
                        model.rightCount.forEach {
                            // E.g. ids [-1, 1, 2] with 1 selected become only -1 selected.
                            it.isSelected = it.id == "-1"
                        }
                        model.rightCountSuccess.value = true
                    }
                } else {
                    // Toggles the clicked count; choosing any specific count clears the "all" item
                    // at index 0.
                    label.isSelected = !label.isSelected
                    if (label.isSelected) {
                        model.rightCount[0].isSelected = false
                    } else {
                        // Re-select the "all" item when nothing else is selected
                        var all = true
                        // Scans from index 1 to skip the "all" item, e.g. [-1 off, 1 on, 2 off]
                        // after clicking 1 leaves none selected, so index 0 is switched back on.
                        for (i in 1 until model.rightCount.size) {
                            if (model.rightCount[i].isSelected) {
                                all = false
                                break
                            }
                        }
                        model.rightCount[0].isSelected = all
                    }
                    model.rightCountSuccess.value = true
                }
            }

            override fun onLabelLongPress(label: Content) {

            }
        }, true)
    }

    /**
     * Mirrors rightCountAdapter step for step over model.errorCount, with the same index 0 and id
     * "-1" rule for the "all" item.
     */
    private val errorCountAdapter by lazy {
        LabelAdapter3(model.errorCount, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "全部") {
                    if (!label.isSelected) {
                        model.errorCount.forEach {
                            it.isSelected = it.id == "-1"
                        }
                        model.errorCountSuccess.value = true
                    }
                } else {
                    label.isSelected = !label.isSelected
                    if (label.isSelected) {
                        model.errorCount[0].isSelected = false
                    } else {
                        // Re-select the "all" item when nothing else is selected
                        var all = true
                        for (i in 1 until model.errorCount.size) {
                            if (model.errorCount[i].isSelected) {
                                all = false
                                break
                            }
                        }
                        model.errorCount[0].isSelected = all
                    }
                    model.errorCountSuccess.value = true
                }
            }

            override fun onLabelLongPress(label: Content) {

            }
        }, true)
    }

    private val moreAdapter by lazy {
        LabelAdapter3(model.more, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // Every label in this list opens MoreActivity, whichever label was clicked; the
                // chosen values come back through moreResult.
                moreResult.launch(
                    Intent(mActivity, MoreActivity::class.java)
                        .putExtra("subjectId", model.subjectId)
                        .putExtra("subjectName", model.subjectName)
                )
            }

            override fun onLabelLongPress(label: Content) {

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, while absent count lists leave the model's own
        // rightCountSelected and errorCountSelected untouched.
        model.subjectId = intent.getStringExtra("subjectId") ?: ""
        model.subjectName = intent.getStringExtra("subjectName") ?: ""
        model.orderId = intent.getStringExtra("order") ?: ""
        model.masteryId = intent.getStringExtra("mastery") ?: ""
        model.knowledgeId = intent.getStringExtra("knowledge") ?: ""
        intent.getStringArrayListExtra("rightCount")?.let {
            model.rightCountSelected = it
        }
        intent.getStringArrayListExtra("errorCount")?.let {
            model.errorCountSelected = it
        }
        container.back.setOnClickListener {
            onBackPressed()
        }
        // Each section view is cast to ViewGroup and its child at index 1 is expected to be the
        // list; the get operator throws IndexOutOfBoundsException with fewer than two children,
        // and a non-RecyclerView child leaves that section unbound without error.
        val gradeRecyclerView = (container.grade as ViewGroup)[1]
        if (gradeRecyclerView is RecyclerView) {
            gradeRecyclerView.layoutManager = FlexboxLayoutManager(this)
            gradeRecyclerView.adapter = gradeAdapter
        }
        val dateRecyclerView = (container.date as ViewGroup)[1]
        if (dateRecyclerView is RecyclerView) {
            // Date, mastery and the two count sections use a fixed four-column grid; the other
            // sections use Flexbox so labels wrap by width.
            dateRecyclerView.layoutManager = GridLayoutManager(this, 4)
            dateRecyclerView.adapter = dateAdapter
        }
        val orderRecyclerView = (container.order as ViewGroup)[1]
        if (orderRecyclerView is RecyclerView) {
            orderRecyclerView.layoutManager = FlexboxLayoutManager(this)
            orderRecyclerView.adapter = orderAdapter
        }
        val sourceRecyclerView = (container.source as ViewGroup)[1]
        if (sourceRecyclerView is RecyclerView) {
            sourceRecyclerView.layoutManager = FlexboxLayoutManager(this)
            sourceRecyclerView.adapter = sourceAdapter
        }
        val masteryRecyclerView = (container.mastery as ViewGroup)[1]
        if (masteryRecyclerView is RecyclerView) {
            masteryRecyclerView.layoutManager = GridLayoutManager(this, 4)
            masteryRecyclerView.adapter = masteryAdapter
        }
        val knowledgeRecyclerView = (container.knowledge as ViewGroup)[1]
        if (knowledgeRecyclerView is RecyclerView) {
            knowledgeRecyclerView.layoutManager = FlexboxLayoutManager(this)
            knowledgeRecyclerView.adapter = knowledgeAdapter
        }
        val rightCountRecyclerView = (container.rightCount as ViewGroup)[1]
        if (rightCountRecyclerView is RecyclerView) {
            rightCountRecyclerView.layoutManager = GridLayoutManager(this, 4)
            rightCountRecyclerView.adapter = rightCountAdapter
        }
        val errorCountRecyclerView = (container.errorCount as ViewGroup)[1]
        if (errorCountRecyclerView is RecyclerView) {
            errorCountRecyclerView.layoutManager = GridLayoutManager(this, 4)
            errorCountRecyclerView.adapter = errorCountAdapter
        }
        val customRecyclerView = (container.custom as ViewGroup)[1]
        if (customRecyclerView is RecyclerView) {
            customRecyclerView.layoutManager = FlexboxLayoutManager(this)
            customRecyclerView.adapter = moreAdapter
        }
        // The observers ignore the emitted value; setValue dispatches even when the same true is
        // set again, so every click that sets a success flag redraws its list.
        model.gradeSuccess.observe(this) {
            gradeAdapter.notifyDataSetChanged()
        }
        model.sourceSuccess.observe(this) {
            sourceAdapter.notifyDataSetChanged()
        }
        model.masterySuccess.observe(this) {
            masteryAdapter.notifyDataSetChanged()
        }
        model.knowledgeSuccess.observe(this) {
            knowledgeAdapter.notifyDataSetChanged()
        }
        model.dateSuccess.observe(this) {
            dateAdapter.notifyDataSetChanged()
        }
        model.orderSuccess.observe(this) {
            orderAdapter.notifyDataSetChanged()
        }
        model.rightCountSuccess.observe(this) {
            rightCountAdapter.notifyDataSetChanged()
        }
        model.errorCountSuccess.observe(this) {
            errorCountAdapter.notifyDataSetChanged()
        }
        model.moreSuccess.observe(this) {
            moreAdapter.notifyDataSetChanged()
        }
        // registerForActivityResult has to be called before the activity is STARTED, which
        // onCreate satisfies; this also fills the lateinit launchers used by the click listeners.
        gradeResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val id = result.data?.getStringExtra("id") ?: ""
                val des = result.data?.getStringExtra("des") ?: ""
                if (id != model.gradeId) {
                    model.gradeId = id
                    // Drops the item just before the last and prepends the new one, keeping the
                    // size: [A, B, 切换] becomes [A, 切换], then [new, A, 切换]; the list needs at least
                    // two items or removeAt throws.
                    model.grade.removeAt(model.grade.size - 2)
                    model.grade.add(0, Content(id, "", des, "", false, true))
                    model.gradeSuccess.value = true
                }
            }
        sourceResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val id = result.data?.getStringExtra("id") ?: ""
                val des = result.data?.getStringExtra("des") ?: ""
                // As with grade, a result without data gives an empty id that differs from any
                // non-empty current sourceId.
                if (id != model.sourceId) {
                    model.sourceId = id
                    // have stays true only when the returned id is not already in the list; a
                    // match is just marked selected and everything else deselected.
                    var have = true
                    model.source.forEach {
                        if (id == it.id) {
                            have = false
                            it.isSelected = true
                        } else {
                            it.isSelected = false
                        }
                    }
                    if (have) {
                        // Same size-keeping swap as grade: the item before the last is dropped and
                        // the new source is prepended.
                        model.source.removeAt(model.source.size - 2)
                        model.source.add(0, Content(id, "", des, "", false, true))
                    }
                    model.sourceSuccess.value = true
                }
            }
        knowledgeResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val id = result.data?.getStringExtra("id") ?: ""
                val des = result.data?.getStringExtra("des") ?: ""
                if (id != model.knowledgeId) {
                    model.knowledgeId = id
                    // Unlike grade and source, removal is skipped for a list of one or zero items,
                    // so the list grows by one in that case.
                    if (model.knowledge.size > 1) {
                        model.knowledge.removeAt(model.knowledge.size - 2)
                    }
                    model.knowledge.add(0, Content(id, "", des, "", false, true))
                    model.knowledgeSuccess.value = true
                }
            }
        moreResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                result.data?.let {
                    model.reason = it.getStringExtra("reason") ?: ""
                    model.topicType = it.getStringExtra("topicType") ?: ""
                    model.custom = it.getStringExtra("custom") ?: ""
                }
                model.refreshMore()
            }
        container.sure.setOnClickListener {
            // The result carries every current id, plus the selected ids of both count lists, e.g.
            // ["-1"] when only "all" is selected.
            setResult(RESULT_CANCELED, Intent().putExtra("startDate", model.startDate)
                .putExtra("endDate", model.endDate).putExtra("order", model.orderId)
                .putExtra("source", model.sourceId).putExtra("mastery", model.masteryId)
                .putExtra("knowledge", model.knowledgeId).putExtra("reason", model.reason)
                .putExtra("topicType", model.topicType)
                .putExtra("rightCount", arrayListOf<String>().apply {
                    model.rightCount.forEach {
                        if (it.isSelected) {
                            add(it.id)
                        }
                    }
                }).putExtra("errorCount", arrayListOf<String>().apply {
                    model.errorCount.forEach {
                        if (it.isSelected) {
                            add(it.id)
                        }
                    }
                }).putExtra("custom", model.custom)
            )
            // Leaves through onBackPressed, the same path as the back button, after the result
            // intent has been set.
            onBackPressed()
        }
        // Called last, after the adapters, observers and launchers are in place.
        model.checkLabel()
        model.getSource()
    }

    /**
     * Assigned in onCreate; reading one before then throws UninitializedPropertyAccessException.
     */
    lateinit var gradeResult: ActivityResultLauncher<Intent>
    lateinit var sourceResult: ActivityResultLauncher<Intent>
    lateinit var knowledgeResult: ActivityResultLauncher<Intent>
    lateinit var moreResult: ActivityResultLauncher<Intent>
}
