/*
 * Takes the loaded custom label group and fills the model's custom list from its contents, with
 * customId as the selected id.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Label

class CustomLabelHandler(val model: ProblemLabelModel) : (Label) -> Unit {
    override fun invoke(label: Label) {
        // The id and name stored here become the parent id and alias for later custom-label
        // requests.
        model.customParentId = label.id
        model.customContentAlias = label.name
        model.initContent(
            model.customId,
            label.contents,
            model.custom,
            "添加",
            label.contents.size
        )
    }
}
