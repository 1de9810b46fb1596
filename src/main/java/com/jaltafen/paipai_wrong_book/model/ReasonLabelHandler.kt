/*
 * Takes the loaded reason label group and fills the model's reason list from its contents, with
 * reasonId as the selected id.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Label

class ReasonLabelHandler(val model: ProblemLabelModel) : (Label) -> Unit {
    override fun invoke(label: Label) {
        // The id and name stored here become the parent id and alias for later reason-label
        // requests.
        model.reasonParentId = label.id
        model.reasonContentAlias = label.name
        model.initContent(
            model.reasonId,
            label.contents,
            model.reason,
            "添加",
            label.contents.size
        )
    }
}
