/*
 * Handles taps and long presses on error-reason labels of a ProblemNormalFragment, using its
 * labelModel. Tapping "添加" opens an input dialog whose text goes to addReasonLabel. Tapping
 * another label toggles it as the single selection and writes reasonId, then sets reasonSuccess to
 * true. A long press on an editable label opens EditActivity2 through reasonUpdateResult.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent

import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.activity.EditActivity2
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.dialog.InputDialog2

class ReasonLabelListener(private val fragment: ProblemNormalFragment) :
    LabelAdapter3.Listener {

    override fun onLabelClick(label: Content) {
        if (label.des == "添加") {
            InputDialog2(
                "", "请输入错误原因",
                keyboard = true,
                listener = { fragment.labelModel.addReasonLabel(it) }
            ).show(fragment.childFragmentManager)
            return
        }
        // Deselecting empties reasonId; selecting marks only the entry in reason whose id matches.
        if (label.isSelected) {
            //清除选中状态
            label.isSelected = false
            fragment.labelModel.reasonId = ""
        } else {
            //设置选中状态
            fragment.labelModel.reasonId = label.id
            for (l in fragment.labelModel.reason) {
                l.isSelected = l.id == label.id
            }
        }
        // Set on both paths, so the selection change is signalled even when the value is already
        // true.
        fragment.labelModel.reasonSuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {
        if (label.des == "添加")
            return
        // Labels with isUpdate false are system labels and only get a toast.
        if (!label.isUpdate) {
            ToasterUtils.info("系统标签不能修改")
            return
        }
        // The edit screen receives the reason parent id and alias along with the label's text and
        // id.
        fragment.reasonUpdateResult.launch(
            Intent(fragment.requireActivity(), EditActivity2::class.java).apply {
                putExtra("title", "错误原因")
                putExtra("content", label.des)
                putExtra("id", label.id)
                putExtra("parentId", fragment.labelModel.reasonParentId)
                putExtra("alias", fragment.labelModel.reasonContentAlias)
            }
        )
    }
}
