/*
 * Callback that stores the chosen content's id as the model's source id.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content

class SourceIdSetter(val model: ProblemLabelModel) : (Content) -> Unit {
    override fun invoke(content: Content) {
        model.sourceId = content.id
    }
}
