/*
 * Extension functions that build ProblemFragment's label listeners and its dialog and
 * picture-deletion callbacks. Each label tap writes the id (and for required rows the name)
 * straight into model.problem. select then marks the row's list from that id, and setting the
 * row's success LiveData to true redraws it. Optional rows work out the new id from the tapped
 * label's isSelected before calling select, so the marks and the stored id always agree. The
 * launchers, model and refreshProblem belong to ProblemFragment and are shared by every function
 * here.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.activity.EditActivity2
import com.jaltafen.paipai_wrong_book.activity.PointActivity
import com.jaltafen.paipai_wrong_book.activity.SourceActivity
import com.jaltafen.paipai_wrong_book.activity.SubjectActivity
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.bean.Problem2
import com.jaltafen.paipai_wrong_book.dialog.InputDialog2
import com.jaltafen.paipai_wrong_book.mmkv.labelCameraClass
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected
import com.jaltafen.paipai_wrong_book.view.LabelView2

/*
 * ProblemFragment's label rows, class paper and problem dialogs and picture deletion. The choices
 * go into the question being edited (model.problem), the same way ProblemNormalFragment's label
 * listeners fill its label model: "更多" and "添加" open the pickers, a tap selects one label of a
 * row (tapping the selected one of an optional row clears it), a long press edits a user label.
 */

/** Selects the label with id in labels, or none when id is "". */
private fun select(labels: ArrayList<Content>, id: String) {
    // Marks are derived only from id. With id "", every label is unmarked, and if two labels share
    // the id, both are marked.
    for (l in labels) {
        l.isSelected = id.isNotEmpty() && l.id == id
    }
}

/**
 * Subject is the only row whose tap also calls checkLabel. The source, knowledge and other ids in
 * model.problem are not reset here.
 */
internal fun ProblemFragment.subjectAdapterListener() = object : LabelAdapter3.Listener {
    override fun onLabelClick(label: Content) {
        if (label.des == "更多") {
            // The current subject id goes with the intent. The result is handled by
            // ProblemFragment's subjectResult.
            subjectResult.launch(SubjectActivity.getIntent(requireActivity(), false, model.problem.subjectId))
            return
        }
        model.problem.subjectId = label.id
        model.problem.subjectName = label.des
        select(model.subject, label.id)
        model.subjectSuccess.value = true
        model.checkLabel()
    }

    override fun onLabelLongPress(label: Content) {}
}

/**
 * Source is required: tapping the selected source sets the same id again, and both the id and the
 * name are stored.
 */
internal fun ProblemFragment.sourceAdapterListener() = object : LabelAdapter3.Listener {
    override fun onLabelClick(label: Content) {
        if (label.des == "更多") {
            sourceResult.launch(
                Intent(requireActivity(), SourceActivity::class.java)
                    .putExtra("id", model.problem.sourceId)
                    .putExtra("subjectId", model.problem.subjectId)
            )
            return
        }
        // The name is stored along with the id.
        model.problem.sourceId = label.id
        model.problem.sourceName = label.des
        select(model.source, label.id)
        model.sourceSuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {}
}

internal fun ProblemFragment.masteryAdapterListener() = object : LabelAdapter3.Listener {
    override fun onLabelClick(label: Content) {
        // Mastery has no picker entry, so every tap selects, and a label cannot be cleared this
        // way.
        model.problem.masteryId = label.id
        model.problem.masteryName = label.des
        select(model.mastery, label.id)
        model.masterySuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {}
}

internal fun ProblemFragment.knowledgeAdapterListener() = object : LabelAdapter3.Listener {
    override fun onLabelClick(label: Content) {
        if (label.des == "添加") {
            knowledgeResult.launch(
                Intent(requireActivity(), PointActivity::class.java)
                    .putExtra("id", model.problem.knowledgeId)
                    .putExtra("subjectId", model.problem.subjectId)
                    .putExtra("title", (userGradeSelected?.des ?: "") + model.problem.subjectName + "知识点")
            )
            return
        }
        // Example: knowledgeId is "3". Tapping the marked label "3" gives "", and select unmarks
        // the whole row; tapping label "4" instead gives "4".
        model.problem.knowledgeId = if (label.isSelected) "" else label.id
        select(model.knowledge, model.problem.knowledgeId)
        model.knowledgeSuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {}
}

internal fun ProblemFragment.reasonAdapterListener() = object : LabelAdapter3.Listener {
    override fun onLabelClick(label: Content) {
        if (label.des == "添加") {
            // The new reason is created by addReasonLabel. model.problem.reasonId stays as it was.
            InputDialog2("", "请输入错误原因", keyboard = true, listener = { model.addReasonLabel(it) })
                .show(childFragmentManager)
            return
        }
        model.problem.reasonId = if (label.isSelected) "" else label.id
        select(model.reason, model.problem.reasonId)
        model.reasonSuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {
        // The "添加" entry is skipped before the isUpdate check, so long-pressing it shows no toast.
        if (label.des == "添加") return
        if (!label.isUpdate) {
            ToasterUtils.info("系统标签不能修改")
            return
        }
        // The edit result is handled by ProblemFragment's reasonUpdateResult.
        reasonUpdateResult.launch(
            Intent(requireActivity(), EditActivity2::class.java)
                .putExtra("title", "错误原因")
                .putExtra("content", label.des)
                .putExtra("id", label.id)
                .putExtra("parentId", model.reasonParentId)
                .putExtra("alias", model.reasonContentAlias)
        )
    }
}

internal fun ProblemFragment.topicTypeAdapterListener() = object : LabelAdapter3.Listener {
    override fun onLabelClick(label: Content) {
        // The topic type is stored in model.problem.typeId and toggles the same way as knowledge.
        model.problem.typeId = if (label.isSelected) "" else label.id
        select(model.topicType, model.problem.typeId)
        model.topicTypeSuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {}
}

internal fun ProblemFragment.customAdapterListener() = object : LabelAdapter3.Listener {
    override fun onLabelClick(label: Content) {
        if (label.des == "添加") {
            InputDialog2("", "请输入自定义标签", keyboard = true, listener = { model.addCustomLabel(it) })
                .show(childFragmentManager)
            return
        }
        // The custom label toggles like the other optional rows.
        model.problem.customId = if (label.isSelected) "" else label.id
        select(model.custom, model.problem.customId)
        model.customSuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {
        if (label.des == "添加") return
        if (!label.isUpdate) {
            ToasterUtils.info("系统标签不能修改")
            return
        }
        // The edit result goes to customUpdateResult, which is separate from the reason launcher.
        customUpdateResult.launch(
            Intent(requireActivity(), EditActivity2::class.java)
                .putExtra("title", "自定义标签")
                .putExtra("content", label.des)
                .putExtra("id", label.id)
                .putExtra("parentId", model.customParentId)
                .putExtra("alias", model.customContentAlias)
        )
    }
}

/**
 * A class paper was chosen: it is remembered as the default for the next questions, and its
 * problem number has to be chosen again.
 */
internal fun ProblemFragment.paperDialogListener(label: LabelView2): (Content) -> Unit = { paper ->
    model.selectedPaper = paper
    model.selectedProblem = null
    model.problem.classId = ""
    labelCameraClass = paper
    (label.classProblem.getChildAt(0) as? AppCompatTextView)?.text = "请点此选择题号"
    model.classLabel.value = true
}

/** A problem number of the chosen class paper was chosen: the question is filed under it. */
internal fun ProblemFragment.problemDialogListener(label: LabelView2): (Content) -> Unit = { problem ->
    model.selectedProblem = problem
    model.problem.classId = problem.id
    (label.classProblem.getChildAt(0) as? AppCompatTextView)?.text = problem.des
}

/** Removes the picture at index from the question's stem, in every list that keeps it. */
internal fun ProblemFragment.pictureDeleteListener(problem: Problem2.Content, index: Int): () -> Unit = {
    if (index < problem.colorSourcePath.size) {
        // Only the length of colorSourcePath is checked, and each list then checks its own length.
        // Example: with index 2, colorSourcePath of size 3 and binaryPath of size 2, the item is
        // removed from every list of size 3 and binaryPath is left as it is.
        for (list in arrayOf(
            problem.colorSourcePath, problem.binarySourcePath, problem.colorPath, problem.binaryPath
        )) {
            if (index < list.size) list.removeAt(index)
        }
        // The rotations are kept by the same index, so they are removed along with the paths.
        if (index < problem.degree.size) problem.degree.removeAt(index)
        // Called only when something was removed. An index out of range leaves everything
        // unchanged.
        refreshProblem()
    }
}
