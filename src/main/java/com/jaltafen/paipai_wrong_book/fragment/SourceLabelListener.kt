/*
 * Handles taps on source labels of a ProblemNormalFragment. Tapping "更多" opens SourceActivity
 * through sourceResult, passing the current sourceId and subjectId. Tapping any other label makes
 * it the only selected entry in source, stores its id in sourceId and sets sourceSuccess to true.
 * A second tap never clears the selection, and long presses do nothing.
 */
package com.jaltafen.paipai_wrong_book.fragment

import android.content.Intent

import com.jaltafen.paipai_wrong_book.activity.SourceActivity
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.bean.Content

class SourceLabelListener(private val fragment: ProblemNormalFragment) :
    LabelAdapter3.Listener {

    override fun onLabelClick(label: Content) {
        if (label.des == "更多") {
            fragment.sourceResult.launch(
                Intent(
                    fragment.requireActivity(),
                    SourceActivity::class.java
                )
                    .putExtra("id", fragment.labelModel.sourceId)
                    .putExtra("subjectId", fragment.labelModel.subjectId)
            )
            return
        }
        //设置选中状态
        fragment.labelModel.sourceId = label.id
        for (l in fragment.labelModel.source) {
            l.isSelected = l.id == label.id
        }
        fragment.labelModel.sourceSuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {

    }
}
