/*
 * Shows a question's labels as rows of chips and saves them with the question's content. When the
 * shared question in parentModel changes, refresh copies its label ids into this fragment's own
 * model and calls checkLabel. Each section's list is a LabelAdapter3 over one of the model's
 * lists, and it is redrawn whenever that section's success LiveData is set. Taps change the
 * model's ids through choose, or open a picker whose result updates an id and calls checkLabel
 * again. sure() starts the picture upload, and the uploadContent observer reads stemId, title,
 * answer and remark at that moment, so the activity must set them before sure() is called.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.get
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaltafen.paipai_wrong_book.activity.EditActivity2
import com.jaltafen.paipai_wrong_book.activity.PointActivity
import com.jaltafen.paipai_wrong_book.activity.SourceActivity
import com.jaltafen.paipai_wrong_book.activity.SubjectManagementActivity
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.base.BaseFragment
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.container.LabelFragment2Container
import com.jaltafen.paipai_wrong_book.dialog.InputDialog2
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.model.LabelFragment2Model
import com.jaltafen.paipai_wrong_book.model.TitleDetailActivity2Model
import com.jaltafen.paipai_wrong_book.request.UpdateProblem
import com.jaltafen.paipai_wrong_book.response.Problem2

/**
 * 错题详情（TitleDetailActivity2）的标签页：科目、来源、掌握程度、章节、错误原因、题型、自定义标签。
 * 宿主的“完成”调 sure()：先上传图片，再把题目内容和所选标签一起保存，成功后关闭宿主。
 */
class LabelFragment2 : BaseFragment() {

    /**
     * Created on first use, which is onCreateView, and kept by the lazy delegate for the
     * fragment's whole life. Every call to onCreateView returns this same view object.
     */
    private val content by lazy { LabelFragment2Container(requireActivity()) }

    /**
     * The question being edited, shared with the hosting activity.
     */
    private val parentModel: TitleDetailActivity2Model by activityViewModels()
    /**
     * Scoped to this fragment, unlike parentModel. The label lists and chosen ids therefore belong
     * to this tab only.
     */
    private val model: LabelFragment2Model by viewModels()

    /**
     * BaseFragment reaches the fragment-scoped model through this property, not the activity's
     * one.
     */
    override val baseModel: CoreModel get() = model

    /**
     * Set by the activity each time this tab opens: the question id and the HTML of its stem,
     * answer and remark, saved with the labels.
     */
    var stemId = ""
    /**
     * Set by the activity together with stemId. None of them is read until the uploadContent
     * observer fires.
     */
    var title = ""
    var answer = ""
    var remark = ""

    /**
     * All four launchers are assigned in onCreate because the Activity Result API needs them
     * registered before the fragment is started. Launching one before that throws.
     */
    private lateinit var subjectResult: ActivityResultLauncher<Intent>
    private lateinit var sourceResult: ActivityResultLauncher<Intent>
    private lateinit var knowledgeResult: ActivityResultLauncher<Intent>
    private lateinit var updateResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subject list is read again from the stored subjects, which the management screen
        // may have changed.
        subjectResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            model.checkLabel()
        }
        sourceResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // If the picker returns no data or no "id" extra, the old source stays chosen.
            // checkLabel still runs either way.
            model.sourceId = it.data?.getStringExtra("id") ?: model.sourceId
            model.checkLabel()
        }
        // Backing out without data changes nothing here. A result whose "id" or "des" extra is
        // missing stores "" instead, which leaves no knowledge point chosen.
        knowledgeResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.let { data ->
                model.knowledgeId = data.getStringExtra("id").orEmpty()
                model.knowledgeName = data.getStringExtra("des").orEmpty()
                model.checkLabel()
            }
        }
        // Shared by both long-press edits (reason and custom). The label lists are read again, so
        // an edited name shows up.
        updateResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            model.checkLabel()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return content
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every new question value overwrites all label ids in the model with the question's own
        // and reloads the labels. Any choices not yet saved are lost.
        parentModel.problem.observe(viewLifecycleOwner) { refresh(it) }

        // Section order follows the container's fields. bind expects the label list to be child 1
        // of each section.
        bind(content.subject, subjectAdapter, model.subjectSuccess, model.subject)
        bind(content.source, sourceAdapter, model.sourceSuccess, model.source)
        bind(content.mastery, masteryAdapter, model.masterySuccess, model.mastery)
        bind(content.knowledge, knowledgeAdapter, model.knowledgeSuccess, model.knowledge)
        bind(content.reason, reasonAdapter, model.reasonSuccess, model.reason)
        bind(content.topicType, topicTypeAdapter, model.topicTypeSuccess, model.topicType)
        bind(content.custom, customAdapter, model.customSuccess, model.custom)
        // The custom labels come last in checkLabel, so the loading ends with them.
        model.customSuccess.observe(viewLifecycleOwner) { hideLoading() }

        // The pictures are up: the question is saved with its labels.
        parentModel.uploadContent.observe(viewLifecycleOwner) {
            // Runs once the pictures are up. The grade falls back to the user's selected grade
            // when there is no question. Each "old picture shown" flag is sent as 1 when true and
            // 2 when false; for example, showOldAnswerPicture = true gives 1 for the answer.
            model.updateProblem(
                UpdateProblem(
                    parentModel.problem.value?.gradeId ?: userGradeSelected?.id.orEmpty(),
                    stemId,
                    title,
                    parentModel.contentPicture,
                    parentModel.contentWidth,
                    parentModel.contentHeight,
                    parentModel.oldContentPicture,
                    parentModel.oldContentWidth,
                    parentModel.oldContentHeight,
                    if (parentModel.showOldProblemPicture) 1 else 2,
                    answer,
                    parentModel.answerPicture,
                    parentModel.answerWidth,
                    parentModel.answerHeight,
                    parentModel.oldAnswerPicture,
                    parentModel.oldAnswerWidth,
                    parentModel.oldAnswerHeight,
                    if (parentModel.showOldAnswerPicture) 1 else 2,
                    remark,
                    parentModel.remarkPicture,
                    parentModel.remarkWidth,
                    parentModel.remarkHeight,
                    parentModel.oldRemarkPicture,
                    parentModel.oldRemarkWidth,
                    parentModel.oldRemarkHeight,
                    if (parentModel.showOldRemarkPicture) 1 else 2,
                    model.subjectId,
                    model.sourceId,
                    model.masteryId,
                    model.knowledgeId,
                    model.reasonId,
                    model.topicTypeId,
                    model.customId,
                    parentModel.show
                )
            )
        }
        // Fires on each result posted to updateProblem. It toasts, then closes the host activity,
        // which also drops this fragment.
        model.updateProblem.observe(viewLifecycleOwner) {
            ToasterUtils.success("保存成功")
            mActivity.finish()
        }
    }

    /**
     * The host's confirm button: uploads the pictures, then the observer above saves.
     */
    fun sure() {
        // Loading is shown before the upload starts. The save itself happens later, in the
        // uploadContent observer.
        showLoading()
        parentModel.uploadContent()
    }

    /**
     * Child 1 of each section is its label list; a section without labels is hidden.
     */
    private fun bind(section: ViewGroup, adapter: LabelAdapter3, success: MutableLiveData<Boolean>, labels: List<Content>) {
        // androidx get(1) throws IndexOutOfBoundsException when a section has fewer than two
        // children. If child 1 is not a RecyclerView, no adapter is attached, but the section is
        // still shown or hidden.
        val list = section[1]
        if (list is RecyclerView) {
            list.layoutManager = FlexboxLayoutManager(requireActivity())
            list.adapter = adapter
        }
        // labels is the list the adapter was built on, so the model has to change that same list
        // in place. If it replaced the list with a new one, neither the adapter nor the isEmpty
        // check would see the change.
        success.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
            section.visibility = if (labels.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * A null field from the question becomes "", meaning nothing chosen in that group. The subject
     * name comes from parentModel rather than from the question.
     */
    private fun refresh(problem: Problem2) {
        model.subjectId = problem.subjectId ?: ""
        model.subjectName = parentModel.subjectName
        model.sourceId = problem.sourceId ?: ""
        model.masteryId = problem.masterLevelId ?: ""
        model.knowledgeId = problem.knowledgeId ?: ""
        model.knowledgeName = problem.knowledgeName ?: ""
        model.reasonId = problem.errorReason ?: ""
        model.topicTypeId = problem.errorTypeId ?: ""
        model.customId = problem.customId ?: ""
        model.checkLabel()
    }

    /**
     * One label of a group is chosen. A chosen label of an optional group is cleared by a second
     * tap; subject, source and mastery always keep one.
     */
    private fun choose(labels: List<Content>, label: Content, optional: Boolean, success: MutableLiveData<Boolean>, setId: (String) -> Unit) {
        // Example: reasonId is "5" and the selected label "5" is tapped again. reasonId becomes ""
        // and that label is unmarked. A required group instead falls to the else branch and sets
        // the same id again.
        if (optional && label.isSelected) {
            label.isSelected = false
            setId("")
        } else {
            setId(label.id)
            // Only the tapped id stays marked, so at most one label per group is selected as long
            // as the ids are distinct.
            labels.forEach { it.isSelected = it.id == label.id }
        }
        // Setting the LiveData triggers bind's observer, which redraws the list and updates the
        // section's visibility.
        success.value = true
    }

    /**
     * Long press on a user label opens its edit screen; system labels and the "添加" entry only
     * say so or do nothing.
     */
    private fun edit(label: Content, name: String, parentId: String, alias: String) {
        // The "添加" entry is recognised by its displayed text, not by an id.
        if (label.des == "添加") return
        if (!label.isUpdate) {
            ToasterUtils.info("系统标签不能修改")
            return
        }
        // The result comes back to updateResult, which calls checkLabel.
        updateResult.launch(
            Intent(requireActivity(), EditActivity2::class.java)
                .putExtra("title", name)
                .putExtra("content", label.des)
                .putExtra("id", label.id)
                .putExtra("parentId", parentId)
                .putExtra("alias", alias)
        )
    }

    private val subjectAdapter by lazy {
        LabelAdapter3(model.subject, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // "更多" is recognised by its text, and its result is handled by subjectResult.
                if (label.des == "更多") {
                    subjectResult.launch(Intent(requireActivity(), SubjectManagementActivity::class.java).putExtra("id", model.subjectId))
                } else if (label.id != model.subjectId) {
                    // Another subject has its own sources and labels.
                    model.subjectId = label.id
                    model.subjectName = label.des
                    model.checkLabel()
                }
            }

            override fun onLabelLongPress(label: Content) {}
        })
    }

    private val sourceAdapter by lazy {
        LabelAdapter3(model.source, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "更多") {
                    sourceResult.launch(
                        Intent(requireActivity(), SourceActivity::class.java)
                            .putExtra("id", model.sourceId)
                            .putExtra("subjectId", model.subjectId)
                    )
                } else {
                    // Source is a required group, so tapping the selected source keeps it chosen.
                    choose(model.source, label, false, model.sourceSuccess) { model.sourceId = it }
                }
            }

            override fun onLabelLongPress(label: Content) {}
        })
    }

    private val masteryAdapter by lazy {
        LabelAdapter3(model.mastery, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // Mastery has no picker entry, and every label in it is a real choice.
                choose(model.mastery, label, false, model.masterySuccess) { model.masteryId = it }
            }

            override fun onLabelLongPress(label: Content) {}
        })
    }

    private val knowledgeAdapter by lazy {
        LabelAdapter3(model.knowledge, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // The title joins grade, subject and "知识点". For example, grade "初一" and subject
                // "数学" give "初一数学知识点", and with no grade selected it is just "数学知识点".
                if (label.des == "添加") {
                    knowledgeResult.launch(
                        Intent(requireActivity(), PointActivity::class.java)
                            .putExtra("id", model.knowledgeId)
                            .putExtra("subjectId", model.subjectId)
                            .putExtra("title", (userGradeSelected?.des ?: "") + model.subjectName + "知识点")
                    )
                } else {
                    // Knowledge is optional, so a second tap clears it.
                    choose(model.knowledge, label, true, model.knowledgeSuccess) { model.knowledgeId = it }
                }
            }

            override fun onLabelLongPress(label: Content) {}
        })
    }

    private val reasonAdapter by lazy {
        LabelAdapter3(model.reason, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "添加") {
                    // The typed text is passed to addReasonLabel. The current choice of reason is
                    // not changed here.
                    InputDialog2("", "请输入错误原因", keyboard = true) { model.addReasonLabel(it) }
                        .show(childFragmentManager)
                } else {
                    // Reason is optional, so a second tap on the chosen one clears reasonId.
                    choose(model.reason, label, true, model.reasonSuccess) { model.reasonId = it }
                }
            }

            override fun onLabelLongPress(label: Content) {
                // The reason group's parent id and alias go to the edit screen along with the
                // label.
                edit(label, "错误原因", model.reasonParentId, model.reasonContentAlias)
            }
        })
    }

    private val topicTypeAdapter by lazy {
        LabelAdapter3(model.topicType, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                // Topic type has no "添加" entry, so every tap goes to choose as an optional group.
                choose(model.topicType, label, true, model.topicTypeSuccess) { model.topicTypeId = it }
            }

            override fun onLabelLongPress(label: Content) {}
        })
    }

    private val customAdapter by lazy {
        LabelAdapter3(model.custom, object : LabelAdapter3.Listener {
            override fun onLabelClick(label: Content) {
                if (label.des == "添加") {
                    // As with reasons, the new custom label is created by the model, and no
                    // selection changes here.
                    InputDialog2("", "请输入自定义标签", keyboard = true) { model.addCustomLabel(it) }
                        .show(childFragmentManager)
                } else {
                    choose(model.custom, label, true, model.customSuccess) { model.customId = it }
                }
            }

            override fun onLabelLongPress(label: Content) {
                // This uses the same edit path as reasons, but with the custom group's parent id
                // and alias.
                edit(label, "自定义标签", model.customParentId, model.customContentAlias)
            }
        })
    }
}
