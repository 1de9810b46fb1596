/*
 * Handles taps on subject labels of a ProblemNormalFragment. The label whose des is "更多" opens
 * SubjectActivity for a result. Any other label becomes the selected subject in the fragment's
 * labelModel, and observers are then signalled.
 */
package com.jaltafen.paipai_wrong_book.fragment

import com.jaltafen.paipai_wrong_book.activity.SubjectActivity
import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.bean.Content

class ProblemNormalFragmentSubjectListener(
    private val fragment: ProblemNormalFragment
) : LabelAdapter3.Listener {

    override fun onLabelClick(label: Content) {
        if (label.des == "更多") {
            // Passes the current subjectId to the activity; its outcome comes back through the
            // fragment's subjectResult launcher.
            fragment.subjectResult.launch(
                SubjectActivity.getIntent(
                    fragment.requireActivity(), false,
                    fragment.labelModel.subjectId
                )
            )
        } else {
            fragment.labelModel.subjectId = label.id
            fragment.labelModel.subjectName = label.des
            // Selection is matched by id, so every entry sharing the tapped id is marked and all
            // others are cleared.
            for (item in fragment.labelModel.subject) {
                item.isSelected = item.id == label.id
            }
            fragment.labelModel.subjectSuccess.value = true
            fragment.labelModel.checkLabel()
        }
    }

    override fun onLabelLongPress(label: Content) {

    }
}
