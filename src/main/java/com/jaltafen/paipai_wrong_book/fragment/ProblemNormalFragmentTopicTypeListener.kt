/*
 * Toggles the topic type chosen in a ProblemNormalFragment's labelModel, then signals observers
 * through topicTypeSuccess after either change.
 */
package com.jaltafen.paipai_wrong_book.fragment

import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.bean.Content

class ProblemNormalFragmentTopicTypeListener(
    private val fragment: ProblemNormalFragment
) : LabelAdapter3.Listener {

    override fun onLabelClick(label: Content) {
        if (label.isSelected) {
            // Deselecting clears only this label's flag and sets topicTypeId to an empty string.
            label.isSelected = false
            fragment.labelModel.topicTypeId = ""
        } else {
            fragment.labelModel.topicTypeId = label.id
            for (item in fragment.labelModel.topicType) {
                item.isSelected = item.id == label.id
            }
        }
        fragment.labelModel.topicTypeSuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {

    }
}
