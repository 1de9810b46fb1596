/*
 * Tapping a mastery label selects it, unselects every other entry in labelModel.mastery and sets
 * masterySuccess to true.
 */
package com.jaltafen.paipai_wrong_book.fragment

import com.jaltafen.paipai_wrong_book.adapter.LabelAdapter3
import com.jaltafen.paipai_wrong_book.bean.Content

class MasteryLabelListener(private val fragment: ProblemNormalFragment) :
    LabelAdapter3.Listener {

    override fun onLabelClick(label: Content) {
        //设置选中状态
        fragment.labelModel.masteryId = label.id
        for (l in fragment.labelModel.mastery) {
            l.isSelected = l.id == label.id
        }
        fragment.labelModel.masterySuccess.value = true
    }

    override fun onLabelLongPress(label: Content) {

    }
}
