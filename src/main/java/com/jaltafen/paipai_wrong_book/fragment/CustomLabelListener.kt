/*
 * Handles taps and long presses on custom labels of a ProblemNormalFragment, reading and writing
 * its labelModel. Tapping the "添加" entry asks for new label text; tapping another label toggles it
 * as the single selection. A long press on an editable label opens EditActivity2 through
 * customUpdateResult.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent

import com.actor.myandroidframework.utils.toaster.ToasterUtils
import com.jaltafen.paipai_wrong_book.activity.EditActivity2
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.dialog.InputDialog2

class CustomLabelListener(private val fragment: ProblemNormalFragment) :
    LabelAdapter3.Listener {

    override fun onLabelClick(label: Content) {
        if (label.des == "添加") {
            // The entered text is passed to labelModel.addCustomLabel.
            InputDialog2(
                "", "请输入自定义标签",
                keyboard = true,
                listener = { fragment.labelModel.addCustomLabel(it) }
            ).show(fragment.childFragmentManager)
            return
        }
        // Deselecting empties customId. Selecting marks only the entry in custom whose id matches,
        // so at most one custom label stays selected.
        if (label.isSelected) {
            //清除选中状态
            label.isSelected = false
            fragment.labelModel.customId = ""
        } else {
            //设置选中状态
            fragment.labelModel.customId = label.id
            for (l in fragment.labelModel.custom) {
                l.isSelected = l.id == label.id
            }
        }
        // Set on both paths, so the selection change is signalled even when the value is already
        // true.
        fragment.labelModel.customSuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {
        if (label.des == "添加")
            return
        // Labels with isUpdate false are system labels and only get a toast.
        if (!label.isUpdate) {
            ToasterUtils.info("系统标签不能修改")
            return
        }
        // The edit screen gets the label's text and id plus the custom parent id and alias, so it
        // can save the change under the right group.
        fragment.customUpdateResult.launch(
            Intent(fragment.requireActivity(), EditActivity2::class.java).apply {
                putExtra("title", "自定义标签")
                putExtra("content", label.des)
                putExtra("id", label.id)
                putExtra("parentId", fragment.labelModel.customParentId)
                putExtra("alias", fragment.labelModel.customContentAlias)
            }
        )
    }
}
