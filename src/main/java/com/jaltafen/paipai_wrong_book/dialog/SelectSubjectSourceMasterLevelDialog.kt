/*
 * A bottom-anchored dialog fragment in which the user tags a problem with a subject, source,
 * mastery level, knowledge point, wrong reason, topic type and custom label. Each label group is a
 * RecyclerView whose lazily built adapter wraps one of the list fields of `model`. A tap updates
 * `model.problem` and the entries' `isSelected` flags, then sets a success LiveData; the observers
 * registered in `onViewCreated` turn that into an adapter refresh. The subject, source, knowledge,
 * config and label-edit flows open activities through result launchers, and their callbacks merge
 * the returned values back into the model. Saving hands `model.problem` to `onSave`, but only once
 * a subject id is set.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.actor.myandroidframework.utils.LogUtils
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.actor.myandroidframework.widget.BaseItemDecoration
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.ConfigActivity
import com.jaltafen.paipai_wrong_book.activity.EditActivity2
import com.jaltafen.paipai_wrong_book.activity.PointActivity
import com.jaltafen.paipai_wrong_book.activity.SourceActivity
import com.jaltafen.paipai_wrong_book.activity.SubjectActivity
import com.jaltafen.paipai_wrong_book.activity.TitleDetailActivity
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter4
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.LabelConfig
import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.databinding.DialogSelectSubjectSourceMasterlevelBinding
import com.jaltafen.paipai_wrong_book.mmkv.labelConfig
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivityModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 选择科目、来源、掌握程度、知识点、错误原因、题型、自定义等标签的弹窗
 */
class SelectSubjectSourceMasterLevelDialog(private val onSave: (problem2: Problem2) -> Unit) :
    MyBaseDialogFragment(
        -1,
        ScreenUtils.getAppScreenHeight() / 4 * 3,
        R.style.dialog_up_slip_anim,
        Gravity.BOTTOM
    ) {
    private lateinit var viewBinding: DialogSelectSubjectSourceMasterlevelBinding

    /**
     * 5dp converted to pixels. For example, at a density of 3 this is 15px. It is used for both
     * spacing arguments of every label list's item decoration.
     */
    private val dp5f: Float = SizeUtils.dp2px(5f).toFloat()
    /**
     * `viewModels()` in a fragment gives this dialog its own model instance, separate from the
     * host activity's. `initSubject` and `checkLabel` at the end of `onViewCreated` fill it.
     */
    val model: TitleDetailActivityModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching it to `container`; the fragment machinery
        // attaches the returned root itself.
        viewBinding =
            DialogSelectSubjectSourceMasterlevelBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * The launchers are lateinit and are assigned only in `onViewCreated`. Launching one earlier
     * throws `UninitializedPropertyAccessException`. The adapters launch them only from click
     * callbacks.
     */
    lateinit var customUpdateResult: ActivityResultLauncher<Intent>
    lateinit var reasonUpdateResult: ActivityResultLauncher<Intent>

    lateinit var sourceResult: ActivityResultLauncher<Intent>

    private lateinit var configResult: ActivityResultLauncher<Intent>

    lateinit var knowledgeResult: ActivityResultLauncher<Intent>

    lateinit var subjectResult: ActivityResultLauncher<Intent>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no stored config, every entry defaults to 8, which is `View.GONE`, so all four
        // optional label groups start hidden. `refresh` assigns these numbers directly as
        // visibilities.
        model.labelConfig = labelConfig ?: LabelConfig(arrayListOf(8, 8, 8, 8))
        // This runs before any adapter is attached. That is fine because `refresh` only changes
        // visibility.
        model.labelConfig?.let{refresh(it)}
        // A cancelled result, or one without a "config" extra, leaves both the model and the
        // visible groups unchanged.
        configResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val data = it.data
                data?.let {
                    var config = it.getParcelableExtra<LabelConfig>("config")
                    config?.let{c->
                        model.labelConfig = c
                        refresh(c)
                    }
                }
            }
        // Any result, including a cancel, makes the model reload its labels, so edits made in
        // `EditActivity2` show up in the custom list.
        customUpdateResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                model.checkLabel()
            }
        // Same as the custom launcher: every return from the reason editor reloads the labels
        // through `checkLabel`.
        reasonUpdateResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                model.checkLabel()
            }
        // An empty id (a cancel or a missing extra) or the already chosen subject is ignored.
        subjectResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val id = result.data?.getStringExtra("id") ?: ""
                val des = result.data?.getStringExtra("des") ?: ""
                if (id.isNotEmpty() && id != model.problem.subjectId) {
                    model.problem.subjectId = id
                    model.problem.subjectName = des
                    // `flag` stays true only if no existing entry has the returned id. While
                    // looking, the loop marks just the matching entry as selected.
                    var flag = true
                    model.subject.forEach {
                        if (id == it.id) {
                            flag = false
                            it.isSelected = true
                        } else {
                            it.isSelected = false
                        }
                    }
                    if (flag) {
                        // An unlisted subject replaces the entry second from the end and goes in
                        // at the front, so the list length and its last entry stay the same. For
                        // example, [a, b, c, d, X] becomes [new, a, b, c, X]. With a single entry
                        // nothing is removed and the list grows.
                        if (model.subject.size > 1) {
                            model.subject.removeAt(model.subject.size - 2)
                        }
                        model.subject.add(0, Content(id = id, des = des, isSelected = true))
                    }
                    // The `subjectSuccess` observer passes the updated list to the subject adapter
                    // through `setList`.
                    model.subjectSuccess.value = true
                    // The labels are reloaded after a subject change.
                    model.checkLabel()
                }
            }
        // This follows the subject flow, but it stores only the id on `problem` and does not call
        // `checkLabel`.
        sourceResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val id = result.data?.getStringExtra("id") ?: ""
                val des = result.data?.getStringExtra("des") ?: ""
                if (id.isNotEmpty() && id != model.problem.sourceId) {
                    model.problem.sourceId = id
                    var flag = true
                    model.source.forEach {
                        if (id == it.id) {
                            flag = false
                            it.isSelected = true
                        } else {
                            it.isSelected = false
                        }
                    }
                    if (flag) {
                        // An unlisted source takes the place of the entry second from the end and
                        // is inserted at the front, so the length and the last entry stay the
                        // same. For example, [a, b, c, Z] becomes [new, a, b, Z].
                        model.source.removeAt(model.source.size - 2)
                        model.source.add(0, Content(id = id, des = des, isSelected = true))
                    }
                    model.sourceSuccess.value = true
                }
            }
        // Besides `knowledgeId`, the returned `secId` is copied into the `id` of every element of
        // `model.problem.problem`.
        knowledgeResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val id = result.data?.getStringExtra("id") ?: ""
                val secId = result.data?.getStringExtra("secId") ?: ""
                val des = result.data?.getStringExtra("des") ?: ""
                if (id.isNotEmpty() && id != model.problem.knowledgeId) {
                    model.problem.knowledgeId = id
                    model.problem.problem.forEach {
                        it.id = secId
                    }
                    // The list is not searched for the returned id. The new entry always goes in
                    // at the front as selected, and the other entries' `isSelected` flags are left
                    // as they are.
                    if (model.knowledge.size > 1) {
                        model.knowledge.removeAt(model.knowledge.size - 2)
                    }
                    model.knowledge.add(
                        0,
                        Content(id = id, des = des, isSelected = true)
                    )
                    model.knowledgeSuccess.value = true
                }
            }
        // Dismissing here never calls `onSave`.
        viewBinding.ivBack.setOnClickListener {
            dismiss()
        }
        // This first access builds the lazy adapter over the current `model.subject` list
        // instance.
        viewBinding.includeLabels.recyclerViewSubject.apply {
            adapter = subjectAdapter
            addItemDecoration(BaseItemDecoration(dp5f, dp5f))
        }

        viewBinding.includeLabels.recyclerViewSource.apply {
            adapter = sourceAdapter
            addItemDecoration(BaseItemDecoration(dp5f, dp5f))
        }
        viewBinding.includeLabels.recyclerViewMasterLevel.apply {
            adapter = masteryAdapter
            addItemDecoration(BaseItemDecoration(dp5f, dp5f))
        }

        viewBinding.includeLabels.recyclerViewKnowledge.apply {
            adapter = knowledgeAdapter
            addItemDecoration(BaseItemDecoration(dp5f, dp5f))
        }

        viewBinding.includeLabels.recyclerViewWrongReason.apply {
            adapter = reasonAdapter
            addItemDecoration(BaseItemDecoration(dp5f, dp5f))
        }

        viewBinding.includeLabels.recyclerViewWrongType.apply {
            adapter = topicTypeAdapter
            addItemDecoration(BaseItemDecoration(dp5f, dp5f))
        }
        viewBinding.includeLabels.recyclerViewCustom.apply {
            adapter = customAdapter
            addItemDecoration(BaseItemDecoration(dp5f, dp5f))
        }
        // The subject observer hands the list over again with `setList`. The other observers only
        // redraw, because their adapters hold the same list objects that the click handlers
        // mutate.
        model.subjectSuccess.observe(this) {
            subjectAdapter.setList(model.subject)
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
        model.reasonSuccess.observe(this) {
            reasonAdapter.notifyDataSetChanged()
        }
        model.topicTypeSuccess.observe(this) {
            topicTypeAdapter.notifyDataSetChanged()
        }
        // Among these observers, only the custom group's refresh calls `hideLoading`.
        model.customSuccess.observe(this) {
            customAdapter.notifyDataSetChanged()
            hideLoading()
        }
        model.classLabel.observe(viewLifecycleOwner) {
            model.selectedPaper
        }
        // The current config is sent along, and the edited one comes back through `configResult`.
        viewBinding.tvLabelConfig.setOnClickListener {
            configResult.launch(
                Intent(requireActivity(), ConfigActivity::class.java).putExtra(
                    "config",
                    model.labelConfig
                )
            )
        }
        // Without a subject id, a warning toast is shown and the dialog stays open. Otherwise the
        // problem is logged as JSON, the same `model.problem` object is passed to `onSave`, and
        // the dialog closes.
        viewBinding.stvSave.setOnClickListener {
            if (model.problem.subjectId.isEmpty()){
                ToasterUtils.warning("请选择科目")
            }else{
                LogUtils.error(GsonUtils.toJson(model.problem))
                onSave.invoke(model.problem)
                dismiss()
            }
        }
        // Loading starts only after every adapter and observer above has been attached.
        model.initSubject()
        model.checkLabel()
    }

    private fun refresh(config: LabelConfig) {
        // `contents` must have at least four entries. Index 0 drives the knowledge group, 1 the
        // wrong reason group, 2 the topic type group and 3 the custom group, and each index sets
        // two titles and one list. The subject, source and mastery groups are always shown.
        val c = config.contents
        viewBinding.includeLabels.tv4.visibility = c[0]
        viewBinding.includeLabels.tv44.visibility = c[0]
        viewBinding.includeLabels.recyclerViewKnowledge.visibility = c[0]
        viewBinding.includeLabels.tv5.visibility = c[1]
        viewBinding.includeLabels.tv55.visibility = c[1]
        viewBinding.includeLabels.recyclerViewWrongReason.visibility = c[1]
        viewBinding.includeLabels.tv6.visibility = c[2]
        viewBinding.includeLabels.tv66.visibility = c[2]
        viewBinding.includeLabels.recyclerViewWrongType.visibility = c[2]
        viewBinding.includeLabels.tv7.visibility = c[3]
        viewBinding.includeLabels.tv77.visibility = c[3]
        viewBinding.includeLabels.recyclerViewCustom.visibility = c[3]
    }

    //time: 延迟多久后处理当前题目
    private fun save(time: Long = 0) {
        //科目列表只有一项时表示还没有选择科目
        if (model.subject.size == 1) {
            // A subject list with only one entry counts as "no subject chosen" here. The dialog
            // warns and returns without touching the problem.
            ToasterUtils.warning("需要选择科目")
            // `activity` is null when the fragment is detached, and only a `TitleDetailActivity`
            // host gets its loading indicator hidden.
            var activity = this.activity
            if (activity != null) {
                if (activity is TitleDetailActivity) {
                    activity.hideLoading()
                }
            }
            return
        }
        // Otherwise, `currentProblem()` runs on the IO dispatcher after waiting `time`
        // milliseconds. With the default of 0 it runs right away.
        GlobalScope.launch(Dispatchers.IO) {
            //延迟刷新
            delay(time)
            model.problem.currentProblem()
        }
    }


    /**
     * The first callback stores the tapped subject's id and name and reloads the labels; it does
     * not touch `isSelected` here. The second callback opens the subject picker with the current
     * subject id, and its result is handled by `subjectResult`.
     */
    private val subjectAdapter: LabelAdapter4 by lazy {
        LabelAdapter4(model.subject, { position, model1 ->
            model.problem.subjectId = model1.id
            model.problem.subjectName = model1.des
            model.checkLabel()
        }, { position, model1 ->
            subjectResult.launch(
                SubjectActivity.getIntent(
                    requireActivity(),
                    false,
                    model.problem.subjectId
                )
            )
        })
    }


    /**
     * The entry whose text is "更多" opens the source picker with the current source and subject
     * ids. Any other tap selects exactly that source. Tapping the selected source again keeps it
     * selected.
     */
    private val sourceAdapter: LabelAdapter3 by lazy {
        LabelAdapter3(model.source, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "更多") {
                    sourceResult.launch(
                        Intent(requireActivity(), SourceActivity::class.java)
                            .putExtra("id", model.problem.sourceId)
                            .putExtra("subjectId", model.problem.subjectId)
                    )
                } else {
                    model.problem.sourceId = label.id
                    model.source.forEach {
                        it.isSelected = (label.id == it.id)
                    }
                    model.sourceSuccess.value = true
                }
            }

            override fun onLabelLongPress(label: Content) {

            }
        })
    }


    /**
     * This is single choice with no way to clear: a tap always sets `masteryId` and marks only the
     * matching entries as selected.
     */
    private val masteryAdapter: LabelAdapter3 by lazy {
        LabelAdapter3(model.mastery, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                model.problem.masteryId = label.id
                model.mastery.forEach {
                    it.isSelected = (label.id == it.id)
                }
                model.masterySuccess.value = true
            }

            override fun onLabelLongPress(label: Content) {

            }
        })
    }


    private val knowledgeAdapter: LabelAdapter3 by lazy {
        LabelAdapter3(model.knowledge, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // The "添加" entry opens the knowledge point picker. Its title joins the selected
                // grade's description (or nothing), the subject name and a fixed suffix.
                if (label.des == "添加") {
                    knowledgeResult.launch(
                        Intent(
                            requireActivity(),
                            PointActivity::class.java
                        )
                            .putExtra("id", model.problem.knowledgeId)
                            .putExtra("subjectId", model.problem.subjectId)
                            .putExtra(
                                "title",
                                userGradeSelected?.des.orEmpty() + model.problem.subjectName + "知识点"
                            )
                    )
                } else {
                    // A tap on the selected entry clears `knowledgeId` and only that entry's flag.
                    // A tap on another entry selects it and deselects all the others.
                    if (label.isSelected) {
                        label.isSelected = false
                        model.problem.knowledgeId = ""
                    } else {
                        model.problem.knowledgeId = label.id
                        model.knowledge.forEach {
                            it.isSelected = (label.id == it.id)
                        }
                    }
                    model.knowledgeSuccess.value = true
                }
            }

            override fun onLabelLongPress(label: Content) {

            }
        })
    }


    private val reasonAdapter: LabelAdapter3 by lazy {
        LabelAdapter3(model.reason, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // The "添加" entry opens an input dialog in the child fragment manager. The entered
                // text is passed to `model.addReasonLabel`.
                if (label.des == "添加") {
                    InputDialog2(
                        "",
                        "请输入错误原因",
                        listener = {
                            model.addReasonLabel(it)
                        }).show(
                        childFragmentManager
                    )
                } else {
                    // This toggle works like the knowledge group's: a second tap clears
                    // `reasonId`, and a tap on another entry makes it the only one selected.
                    if (label.isSelected) {
                        label.isSelected = false
                        model.problem.reasonId = ""
                    } else {
                        model.problem.reasonId = label.id
                        model.reason.forEach {
                            it.isSelected = (label.id == it.id)
                        }
                    }
                    model.reasonSuccess.value = true
                }
            }

            // Long pressing "添加" does nothing. Entries with `isUpdate` false get an info toast
            // instead of the editor. Editable ones open `EditActivity2` with the reason group's
            // parent id and alias, and the labels are reloaded when it returns.
            override fun onLabelLongPress(label: Content) {
                if (label.des != "添加") {
                    if (!label.isUpdate) {
                        ToasterUtils.info("系统标签不能修改")
                        return
                    }
                    reasonUpdateResult.launch(
                        Intent(
                            requireActivity(),
                            EditActivity2::class.java
                        ).apply {
                            putExtra("title", "错误原因")
                            putExtra("content", label.des)
                            putExtra("id", label.id)
                            putExtra("parentId", model.reasonParentId)
                            putExtra("alias", model.reasonContentAlias)
                        }
                    )
                }
            }
        })
    }


    /**
     * There is no "添加" entry handling here. Taps toggle `typeId` in the same way as the knowledge
     * group, and long presses are ignored.
     */
    private val topicTypeAdapter: LabelAdapter3 by lazy {
        LabelAdapter3(model.topicType, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.isSelected) {
                    label.isSelected = false
                    model.problem.typeId = ""
                } else {
                    model.problem.typeId = label.id
                    model.topicType.forEach {
                        it.isSelected = (label.id == it.id)
                    }
                }
                model.topicTypeSuccess.value = true
            }

            override fun onLabelLongPress(label: Content) {

            }
        })
    }


    private val customAdapter: LabelAdapter3 by lazy {
        LabelAdapter3(model.custom, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // This mirrors the reason group, but uses `addCustomLabel`, `customId`,
                // `customParentId` and `customContentAlias`. Edits return through
                // `customUpdateResult`.
                if (label.des == "添加") {
                    InputDialog2(
                        "",
                        "请输入自定义标签",
                        listener = {
                            model.addCustomLabel(it)
                        }).show(
                        childFragmentManager
                    )
                } else {
                    if (label.isSelected) {
                        label.isSelected = false
                        model.problem.customId = ""
                    } else {
                        model.problem.customId = label.id
                        model.custom.forEach {
                            it.isSelected = (label.id == it.id)
                        }
                    }
                    model.customSuccess.value = true
                }
            }

            // As in the reason group, only entries with `isUpdate` set can be edited, and the "添加"
            // entry ignores long presses.
            override fun onLabelLongPress(label: Content) {
                if (label.des != "添加") {
                    if (!label.isUpdate) {
                        ToasterUtils.info("系统标签不能修改")
                        return
                    }
                    customUpdateResult.launch(
                        Intent(
                            requireActivity(),
                            EditActivity2::class.java
                        ).apply {
                            putExtra("title", "自定义标签")
                            putExtra("content", label.des)
                            putExtra("id", label.id)
                            putExtra("parentId", model.customParentId)
                            putExtra("alias", model.customContentAlias)
                        }
                    )
                }
            }
        })
    }


}
