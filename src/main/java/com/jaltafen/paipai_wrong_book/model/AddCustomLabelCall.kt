/*
 * Creates a custom label by sending the model's subject id, the entered text, and the custom
 * group's parent id and alias through the model's API.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.SourceLabel

class AddCustomLabelCall(val model: ProblemLabelModel, val text: String) {
    suspend fun call(): BaseBean<SourceLabel> {
        // parentId and contentAlias are the values that CustomLabelHandler stores from the loaded
        // custom label group.
        return model.api.addSourceLabel(
            com.jaltafen.paipai_wrong_book.request.SourceLabel(
                subjectId = model.subjectId,
                content = text,
                parentId = model.customParentId,
                contentAlias = model.customContentAlias
            )
        )
    }
}
