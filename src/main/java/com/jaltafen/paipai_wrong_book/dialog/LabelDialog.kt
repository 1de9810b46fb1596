/*
 * Shows a dialog pinned to the bottom of the screen for tagging a Problem2. It offers subject,
 * source, mastery, knowledge point, error reason, topic type and custom labels, plus text fields
 * for the answer and a remark. Each label group is a RecyclerView driven by a LabelAdapter3 over a
 * list held in TitleDetailActivityModel. A click writes the chosen id into model.problem, updates
 * isSelected across that list, and sets the matching *Success LiveData; that LiveData's observer
 * refreshes the adapter. Entries that open another screen go through activity-result launchers
 * registered in onViewCreated, and their callbacks merge the returned id into the same lists. Save
 * copies the edit-text contents into the problem, dismisses, and passes the problem to
 * saveListener.
 */
package com.jaltafen.paipai_wrong_book.dialog

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.R
import com.jaltafen.paipai_wrong_book.activity.ConfigActivity
import com.jaltafen.paipai_wrong_book.activity.EditActivity2
import com.jaltafen.paipai_wrong_book.activity.PointActivity
import com.jaltafen.paipai_wrong_book.activity.SourceActivity
import com.jaltafen.paipai_wrong_book.activity.SubjectManagementActivity
import com.jaltafen.paipai_wrong_book.activity.SupplementActivity
import com.jaltafen.paipai_wrong_book.activity.TitleDetailActivity
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.LabelConfig
import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.container.LabelDialogContainer
import com.jaltafen.paipai_wrong_book.extension.setHtml
import com.jaltafen.paipai_wrong_book.mmkv.labelConfig
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivityModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The problem given here becomes model.problem in onViewCreated, so every edit made in the dialog
 * lands on the caller's own object, and saveListener later receives that same instance.
 */
class LabelDialog(val problem: Problem2 = Problem2(), val saveListener: (Problem2) -> Unit = {}) :
    MyBaseDialogFragment(-1, -2, R.style.dialog_up_slip_anim, Gravity.BOTTOM, 0.2f) {
    // Built lazily because requireActivity() only works once the fragment is attached; view()
    // hands this single instance to the base dialog, and every later lookup goes through it.
    val container by lazy {
        LabelDialogContainer(requireActivity())
    }
    // Scoped to this fragment through viewModels(); it owns the label lists, the problem being
    // edited and the LiveData flags that the observers below react to.
    internal val model: TitleDetailActivityModel by viewModels()
    // All launchers are assigned in onViewCreated, and the adapters and click listeners only use
    // them after that point; reading one earlier throws UninitializedPropertyAccessException.
    private lateinit var configResult: ActivityResultLauncher<Intent>
    private lateinit var subjectResult: ActivityResultLauncher<Intent>
    private lateinit var sourceResult: ActivityResultLauncher<Intent>
    private lateinit var reasonUpdateResult: ActivityResultLauncher<Intent>
    private lateinit var knowledgeResult: ActivityResultLauncher<Intent>
    private lateinit var customUpdateResult: ActivityResultLauncher<Intent>
    private lateinit var answerResult: ActivityResultLauncher<Intent>
    private lateinit var noteResult: ActivityResultLauncher<Intent>
    // Subject chips: a real label becomes the current subject, while the entry whose des is 更多
    // opens SubjectManagementActivity with the current subjectId, and subjectResult handles what
    // comes back.
    private val subjectAdapter by lazy {
        LabelAdapter3(model.subject, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "更多") {
                    subjectResult.launch(
                        Intent(requireActivity(), SubjectManagementActivity::class.java).putExtra(
                            "id", model.problem.subjectId
                        )
                    )
                } else {
                    // The name is stored along with the id because it is reused in the
                    // knowledge-point screen title and passed to TitleDetailActivity.save.
                    model.problem.subjectId = label.id
                    model.problem.subjectName = label.des
                    // Gives single selection: only labels whose id equals the clicked id stay
                    // selected. For example, ids [a, b, c] with b clicked end as [false, true,
                    // false].
                    model.subject.forEach {
                        it.isSelected = it.id == label.id
                    }
                    // Setting true again still notifies observers, so the adapter refreshes on
                    // every click, not just on the first one.
                    model.subjectSuccess.value = true
                    // Only subject changes and the reason/custom edit results call checkLabel, so
                    // other label groups are not rechecked here.
                    model.checkLabel()
                }
            }

            override fun onLabelLongPress(label: Content) {}
        })
    }
    // Same pattern as subjects, but the source screen also receives subjectId. A plain click does
    // not call checkLabel and does not store a name.
    private val sourceAdapter by lazy {
        LabelAdapter3(model.source, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "更多") {
                    sourceResult.launch(
                        Intent(
                            requireActivity(), SourceActivity::class.java
                        ).putExtra("id", model.problem.sourceId)
                            .putExtra("subjectId", model.problem.subjectId)
                    )
                } else {
                    model.problem.sourceId = label.id
                    model.source.forEach {
                        it.isSelected = it.id == label.id
                    }
                    model.sourceSuccess.value = true
                }
            }

            override fun onLabelLongPress(label: Content) {}
        })
    }
    // Mastery has no sentinel entry and no toggle-off, so every click selects the clicked label,
    // even one that is already selected.
    private val masteryAdapter by lazy {
        LabelAdapter3(model.mastery, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                model.problem.masteryId = label.id
                model.mastery.forEach {
                    it.isSelected = it.id == label.id
                }
                model.masterySuccess.value = true
            }

            override fun onLabelLongPress(label: Content) {}
        })
    }
    // The 添加 entry opens PointActivity. Its title is the selected grade's des (empty when no grade
    // is set), then subjectName, then a fixed suffix; for grade G and subject S, the title is G +
    // S + the suffix.
    private val knowledgeAdapter by lazy {
        LabelAdapter3(model.knowledge, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "添加") {
                    knowledgeResult.launch(
                        Intent(requireActivity(), PointActivity::class.java).putExtra(
                            "id", model.problem.knowledgeId
                        ).putExtra("subjectId", model.problem.subjectId).putExtra(
                            "title", (userGradeSelected?.des
                                ?: "") + model.problem.subjectName + "知识点"
                        )
                    )
                } else {
                    // Clicking the selected label clears only that label and sets knowledgeId to
                    // an empty string. Because selection is single, this leaves nothing selected.
                    if (label.isSelected) {
                        label.isSelected = false
                        model.problem.knowledgeId = ""
                    } else {
                        model.problem.knowledgeId = label.id
                        model.knowledge.forEach {
                            it.isSelected = it.id == label.id
                        }
                    }
                    model.knowledgeSuccess.value = true
                }
            }

            override fun onLabelLongPress(label: Content) {}
        })
    }
    // Reason chips: 添加 opens an InputDialog2 whose entered text goes to model.addReasonLabel.
    // Other labels toggle like knowledge points, and a long press may edit them.
    private val reasonAdapter by lazy {
        LabelAdapter3(model.reason, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "添加") {
                    InputDialog2("", "请输入错误原因", keyboard = true) {
                        model.addReasonLabel(it)
                    }.show(childFragmentManager)
                } else {
                    if (label.isSelected) {
                        label.isSelected = false
                        model.problem.reasonId = ""
                    } else {
                        model.problem.reasonId = label.id
                        model.reason.forEach {
                            it.isSelected = it.id == label.id
                        }
                    }
                    model.reasonSuccess.value = true
                }
            }

            override fun onLabelLongPress(label: Content) {
                // Long press does nothing on the 添加 entry. Labels whose isUpdate is false only get
                // a toast. The rest open EditActivity2 with the label text, id, parent id and
                // alias, and the result only triggers checkLabel.
                if (label.des != "添加") {
                    if (!label.isUpdate) {
                        ToasterUtils.info("系统标签不能修改")
                    } else {
                        reasonUpdateResult.launch(
                            Intent(
                                requireActivity(), EditActivity2::class.java
                            ).putExtra("title", "错误原因").putExtra("content", label.des).putExtra(
                                "id", label.id
                            ).putExtra("parentId", model.reasonParentId).putExtra(
                                "alias", model.reasonContentAlias
                            )
                        )
                    }
                }
            }
        })
    }
    // Topic type has no sentinel entry: clicks only select or deselect, using the same
    // empty-string rule for typeId.
    private val topicTypeAdapter by lazy {
        LabelAdapter3(model.topicType, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.isSelected) {
                    label.isSelected = false
                    model.problem.typeId = ""
                } else {
                    model.problem.typeId = label.id
                    model.topicType.forEach {
                        it.isSelected = it.id == label.id
                    }
                }
                model.topicTypeSuccess.value = true
            }

            override fun onLabelLongPress(label: Content) {}

        })
    }
    // Custom labels mirror the reason group exactly, using addCustomLabel, customId,
    // customParentId and customContentAlias.
    private val customAdapter by lazy {
        LabelAdapter3(model.custom, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "添加") {
                    InputDialog2("", "请输入自定义标签", keyboard = true) {
                        model.addCustomLabel(it)
                    }.show(childFragmentManager)
                } else {
                    if (label.isSelected) {
                        label.isSelected = false
                        model.problem.customId = ""
                    } else {
                        model.problem.customId = label.id
                        model.custom.forEach {
                            it.isSelected = it.id == label.id
                        }
                    }
                    model.customSuccess.value = true
                }
            }

            override fun onLabelLongPress(label: Content) {
                if (label.des != "添加") {
                    if (!label.isUpdate) {
                        ToasterUtils.info("系统标签不能修改")
                    } else {
                        customUpdateResult.launch(
                            Intent(
                                requireActivity(), EditActivity2::class.java
                            ).putExtra("title", "自定义标签").putExtra("content", label.des).putExtra(
                                "id", label.id
                            ).putExtra("parentId", model.customParentId).putExtra(
                                "alias", model.customContentAlias
                            )
                        )
                    }
                }
            }
        })
    }

    // Supplies the lazily built container as the dialog's content view.
    override fun view(): View {
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shares the caller's object rather than a copy, so the save button's
        // saveListener(problem) sees all edits made through model.problem.
        model.problem = problem
        // Ensures the answer list holds at least one entry before the answer field below reads
        // currentAnswer().
        if (model.problem.answer.isEmpty()) {
            model.problem.answer.add(Problem2.Content())
        }
        // Without a stored config, every value is 8 (View.GONE), so the knowledge, reason, topic
        // type and custom rows start hidden.
        model.labelConfig = labelConfig ?: LabelConfig(arrayListOf(8, 8, 8, 8))
        model.labelConfig?.let { refresh(it) }
        // Each row's child at index 1 must be a RecyclerView; the type check skips wiring without
        // error otherwise. FlexboxLayoutManager lets the chips wrap onto several lines.
        container.label.subject[1].apply { if (this is RecyclerView) {
            layoutManager = FlexboxLayoutManager(requireActivity())
            adapter = subjectAdapter
        } }
        container.label.source[1].apply { if (this is RecyclerView) {
            layoutManager = FlexboxLayoutManager(requireActivity())
            adapter = sourceAdapter
        } }
        container.label.mastery[1].apply { if (this is RecyclerView) {
            layoutManager = FlexboxLayoutManager(requireActivity())
            adapter = masteryAdapter
        } }
        container.label.knowledge[1].apply { if (this is RecyclerView) {
            layoutManager = FlexboxLayoutManager(requireActivity())
            adapter = knowledgeAdapter
        } }
        container.label.reason[1].apply { if (this is RecyclerView) {
            layoutManager = FlexboxLayoutManager(requireActivity())
            adapter = reasonAdapter
        } }
        container.label.topicType[1].apply { if (this is RecyclerView) {
            layoutManager = FlexboxLayoutManager(requireActivity())
            adapter = topicTypeAdapter
        } }
        container.label.custom[1].apply { if (this is RecyclerView) {
            layoutManager = FlexboxLayoutManager(requireActivity())
            adapter = customAdapter
        } }
        // In the answer row, child 0 is the edit text and child 1 is the button. The field is
        // filled from the current answer when the view is created.
        container.label.answer[1].apply {
            if (this is LinearLayoutCompat) {
                (this[0] as? AppCompatEditText)?.apply {
                    setText(model.problem.currentAnswer().text)
                }
                // Copies the typed text into the answer before launching, so SupplementActivity
                // starts from what the user has typed so far rather than the last saved text.
                this[1].setOnClickListener {
                    val answer = model.problem.currentAnswer()
                    (container.label.answer[1] as? LinearLayoutCompat)?.apply {
                        (this[0] as? AppCompatEditText)?.apply {
                            answer.text = text.toString()
                        }
                    }
                    answerResult.launch(
                        SupplementActivity.getIntent(
                            requireActivity(),
                            "答案",
                            answer.showColor,
                            answer.colorSourcePath,
                            answer.binarySourcePath,
                            answer.colorPath,
                            answer.binaryPath,
                            answer.degree,
                            answer.text
                        )
                    )
                }
            }
        }
        // The remark row repeats the answer row's layout and flow, but works on
        // model.problem.remark.
        container.label.remark[1].apply {
            if (this is LinearLayoutCompat) {
                (this[0] as? AppCompatEditText)?.apply {
                    setText(model.problem.remark.text)
                }
                this[1].setOnClickListener {
                    val remark = model.problem.remark
                    (container.label.remark[1] as? LinearLayoutCompat)?.apply {
                        (this[0] as? AppCompatEditText)?.apply {
                            remark.text = text.toString()
                        }
                    }
                    noteResult.launch(
                        SupplementActivity.getIntent(
                            requireActivity(),
                            "备注",
                            remark.showColor,
                            remark.colorSourcePath,
                            remark.binarySourcePath,
                            remark.colorPath,
                            remark.binaryPath,
                            remark.degree,
                            remark.text
                        )
                    )
                }
            }
        }
        // Each observer uses the fragment as lifecycle owner and only calls notifyDataSetChanged;
        // the LiveData value itself is ignored.
        model.subjectSuccess.observe(this) {
            subjectAdapter.notifyDataSetChanged()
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
        // Custom labels also end the loading indicator, so their refresh counts as the final step
        // of a load.
        model.customSuccess.observe(this) {
            customAdapter.notifyDataSetChanged()
            hideLoading()
        }
        // Forwards the current subject only when the host is a TitleDetailActivity; any other host
        // gets nothing.
        model.addSuccess.observe(this) {
            if (activity != null) {
                if (activity is TitleDetailActivity) {
                    (activity as TitleDetailActivity).save(
                        model.problem.subjectId, model.problem.subjectName
                    )
                }
            }
        }
        // Applies a returned LabelConfig to the model and to row visibility. A result with no data
        // or no config extra leaves everything unchanged.
        configResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.apply {
                getParcelableExtra<LabelConfig>("config")?.apply {
                    model.labelConfig = this
                    refresh(this)
                }
            }
        }
        // Ignores a result with no data or an unchanged id. A known id is simply reselected. An
        // unknown id clears all selections, removes the item at size - 2 (keeping the last item in
        // place) and inserts the new one selected at the front. For example, [A, B, X] with C
        // returned becomes [C, A, X]; a one-item list removes nothing and grows to two.
        subjectResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data == null) return@registerForActivityResult
            val id = result.data?.getStringExtra("id") ?: ""
            val des = result.data?.getStringExtra("des") ?: ""
            if (id != model.problem.subjectId) {
                model.problem.subjectId = id
                model.problem.subjectName = des
                if (true in model.subject.map { id == it.id }) {
                    model.subject.forEach {
                        it.isSelected = id == it.id
                    }
                } else {
                    model.subject.forEach {
                        it.isSelected = false
                    }
                    if (model.subject.size > 1) model.subject.removeAt(model.subject.size - 2)
                    model.subject.add(
                        0, Content(
                            id = id, des = des, isSelected = true
                        )
                    )
                }
                model.subjectSuccess.value = true
                model.checkLabel()
            }
        }
        // Same merge as subjects for the source list, except that no name is stored on the problem
        // and checkLabel is not called.
        sourceResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data == null) return@registerForActivityResult
            val id = result.data?.getStringExtra("id") ?: ""
            val des = result.data?.getStringExtra("des") ?: ""
            if (id != model.problem.sourceId) {
                model.problem.sourceId = id
                if (true in model.source.map { id == it.id }) {
                    model.source.forEach {
                        it.isSelected = id == it.id
                    }
                } else {
                    model.source.forEach {
                        it.isSelected = false
                    }
                    if (model.source.size > 1) model.source.removeAt(model.source.size - 2)
                    model.source.add(
                        0,
                        Content(id = id, des = des, isSelected = true)
                    )
                }
                model.sourceSuccess.value = true
            }
        }
        // Besides the merge, every entry of model.problem.problem gets the returned secId, which
        // becomes an empty string when the extra is missing.
        knowledgeResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data == null) return@registerForActivityResult
            val id = result.data?.getStringExtra("id") ?: ""
            val secId = result.data?.getStringExtra("secId") ?: ""
            val des = result.data?.getStringExtra("des") ?: ""
            if (id != model.problem.knowledgeId) {
                model.problem.knowledgeId = id
                model.problem.problem.forEach {
                    it.id = secId
                }
                if (true in model.knowledge.map { id == it.id }) {
                    model.knowledge.forEach {
                        it.isSelected = id == it.id
                    }
                } else {
                    model.knowledge.forEach {
                        it.isSelected = false
                    }
                    if (model.knowledge.size > 1) model.knowledge.removeAt(model.knowledge.size - 2)
                    model.knowledge.add(
                        0, Content(id = id, des = des, isSelected = true)
                    )
                }
                model.knowledgeSuccess.value = true
            }
        }
        // The edit screen's result data is ignored; only checkLabel runs, whether or not the user
        // saved.
        reasonUpdateResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            model.checkLabel()
        }
        customUpdateResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            model.checkLabel()
        }
        // Copies the supplement screen's extras into the current answer. Missing lists become
        // empty and showOld defaults to true. The field then shows HTML, or is cleared when the
        // text is blank. The button icon depends on whether colorSourcePath is empty.
        answerResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.run {
                val answer = model.problem.currentAnswer()
                answer.text = getStringExtra("content") ?: ""
                answer.showColor = getBooleanExtra("showOld", true)
                answer.colorSourcePath = getStringArrayListExtra("oldPath") ?: arrayListOf()
                answer.binarySourcePath = getStringArrayListExtra("path") ?: arrayListOf()
                answer.colorPath = getStringArrayListExtra("oldPicture") ?: arrayListOf()
                answer.binaryPath = getStringArrayListExtra("picture") ?: arrayListOf()
                answer.degree = getIntegerArrayListExtra("degree") ?: arrayListOf()

                (container.label.answer[1] as? LinearLayoutCompat)?.apply {
                    (this[0] as? AppCompatEditText)?.apply {
                        if (answer.text.isBlank()) {
                            setText("")
                        } else {
                            setHtml(answer.text)
                        }
                    }
                    (this[1] as? AppCompatImageView)?.apply {
                        if (answer.colorSourcePath.isEmpty()) {
                            setImageResource(R.drawable.ic_camera_problem_pztj)
                        } else {
                            setImageResource(R.drawable.ic_camera_problem_djck)
                        }
                    }
                }
            }
        }
        // Same handling as the answer result, applied to model.problem.remark and the remark row.
        noteResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.run {
                val remark = model.problem.remark
                remark.text = getStringExtra("content") ?: ""
                remark.showColor = getBooleanExtra("showOld", true)
                remark.colorSourcePath = getStringArrayListExtra("oldPath") ?: arrayListOf()
                remark.binarySourcePath = getStringArrayListExtra("path") ?: arrayListOf()
                remark.colorPath = getStringArrayListExtra("oldPicture") ?: arrayListOf()
                remark.binaryPath = getStringArrayListExtra("picture") ?: arrayListOf()
                remark.degree = getIntegerArrayListExtra("degree") ?: arrayListOf()

                (container.label.remark[1] as? LinearLayoutCompat)?.apply {
                    (this[0] as? AppCompatEditText)?.apply {
                        if (remark.text.isBlank()) {
                            setText("")
                        } else {
                            setHtml(remark.text)
                        }
                    }
                    (this[1] as? AppCompatImageView)?.apply {
                        if (remark.colorSourcePath.isEmpty()) {
                            setImageResource(R.drawable.ic_camera_problem_pztj)
                        } else {
                            setImageResource(R.drawable.ic_camera_problem_djck)
                        }
                    }
                }
            }
        }
        // The cast to Parcelable? selects the Parcelable overload of putExtra while keeping a null
        // config allowed.
        container.label.config.setOnClickListener {
            configResult.launch(
                Intent(
                    requireActivity(),
                    ConfigActivity::class.java
                ).putExtra("config", model.labelConfig as Parcelable?)
            )
        }
        // last closes without saving; save copies the field text into the problem first, so typed
        // text reaches the listener even though dismiss tears the view down.
        container.function.run {
            last.setOnClickListener { dismiss() }
            save.setOnClickListener {
                refreshProblemData()
                dismiss()
                saveListener(problem)
            }
        }
        // Runs after all observers are attached, so updates to the label lists and flags made
        // during these calls also refresh the adapters.
        model.initSubject()
        model.checkLabel()
        initContent()
    }

    // Indices 0 to 3 control the knowledge, reason, topic type and custom rows, and each value is
    // used directly as a visibility constant. A config with fewer than four entries throws
    // IndexOutOfBoundsException.
    private fun refresh(config: LabelConfig) {
        config.contents.run {
            container.label.knowledge.visibility = get(0)
            container.label.reason.visibility = get(1)
            container.label.topicType.visibility = get(2)
            container.label.custom.visibility = get(3)
        }
    }

    private fun initContent() {
    }

    // Copies the answer and remark edit texts into the problem. A row whose children are not the
    // expected types is skipped without error.
    private fun refreshProblemData() {
        (container.label.answer[1] as? LinearLayoutCompat)?.apply {
            (this[0] as? AppCompatEditText)?.apply {
                model.problem.currentAnswer().text = text.toString()
            }
        }
        (container.label.remark[1] as? LinearLayoutCompat)?.apply {
            (this[0] as? AppCompatEditText)?.apply {
                model.problem.remark.text = text.toString()
            }
        }
    }

    // When the subject list has exactly one entry, shows a warning and hides the host's loading.
    // Otherwise, after waiting time milliseconds on the IO dispatcher, copies the field texts into
    // the problem and calls currentProblem.
    private fun save(time: Long = 0) {
        if (model.subject.size == 1) {
            ToasterUtils.warning("需要选择科目")
            (activity as? TitleDetailActivity)?.hideLoading()
        } else {
            GlobalScope.launch(Dispatchers.IO) {
                delay(time)
                (container.label.answer[1] as? LinearLayoutCompat)?.apply {
                    (this[0] as? AppCompatEditText)?.apply {
                        model.problem.currentAnswer().text = text.toString()
                    }
                }
                (container.label.remark[1] as? LinearLayoutCompat)?.apply {
                    (this[0] as? AppCompatEditText)?.apply {
                        model.problem.remark.text = text.toString()
                    }
                }
                model.problem.currentProblem()

            }
        }
    }
}
