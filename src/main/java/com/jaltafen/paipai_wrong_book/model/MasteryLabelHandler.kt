/*
 * Fills the model's mastery list from the label contents, passing 4 as the count and a
 * MasteryIdSetter that writes a content's id to masteryId.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Label

class MasteryLabelHandler(val model: ProblemLabelModel) : (Label) -> Unit {
    override fun invoke(label: Label) {
        model.initContent2(
            model.masteryId,
            label.contents,
            model.mastery,
            "",
            4,
            MasteryIdSetter(model)
        )
    }
}
