/*
 * Handles taps on knowledge-point labels of a ProblemNormalFragment. Tapping "添加" launches
 * PointActivity through knowledgeResult, passing the current knowledgeId and subjectId. Tapping
 * any other label toggles it as the only selected entry and writes knowledgeId, then sets
 * knowledgeSuccess to true. Long presses do nothing.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent

import com.jaltafen.paipai_wrong_book.activity.PointActivity
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.mmkv.userGradeSelected

class KnowledgeLabelListener(private val fragment: ProblemNormalFragment) :
    LabelAdapter3.Listener {

    override fun onLabelClick(label: Content) {
        if (label.des == "添加") {
            // The title joins the selected grade's des (empty when no grade is selected), the
            // subject name and "知识点".
            fragment.knowledgeResult.launch(
                Intent(
                    fragment.requireActivity(),
                    PointActivity::class.java
                )
                    .putExtra("id", fragment.labelModel.knowledgeId)
                    .putExtra("subjectId", fragment.labelModel.subjectId)
                    .putExtra(
                        "title",
                        (userGradeSelected?.des ?: "") + fragment.labelModel.subjectName + "知识点"
                    )
            )
            return
        }
        // Deselecting empties knowledgeId; selecting marks only the matching entry in knowledge.
        if (label.isSelected) {
            //清除选中状态
            label.isSelected = false
            fragment.labelModel.knowledgeId = ""
        } else {
            //设置选中状态
            fragment.labelModel.knowledgeId = label.id
            for (l in fragment.labelModel.knowledge) {
                l.isSelected = l.id == label.id
            }
        }
        fragment.labelModel.knowledgeSuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {

    }
}
