/*
 * Fills the model's topic type list from the loaded label contents, keyed by topicTypeId, and then
 * signals success.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Label

class LabelSuccessHandler(val model: ProblemLabelModel) : (Label) -> Unit {
    override fun invoke(label: Label) {
        model.initContent(
            model.topicTypeId,
            label.contents,
            model.topicType,
            "",
            label.contents.size
        )
        // All seven section flags are set to true here, including those for sections that this
        // handler does not fill.
        model.subjectSuccess.value = true
        model.sourceSuccess.value = true
        model.masterySuccess.value = true
        model.knowledgeSuccess.value = true
        model.reasonSuccess.value = true
        model.topicTypeSuccess.value = true
        model.customSuccess.value = true
    }
}
