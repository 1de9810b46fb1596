package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.response.SourceLabel

/**
 * Assumes custom ends with the add entry, because removeLast throws on an empty list. A null id or
 * content becomes "".
 */
class AddCustomLabelSuccess(val model: ProblemLabelModel) : (SourceLabel) -> Unit {
    override fun invoke(it: SourceLabel) {
        // Drop the trailing "add" entry, insert the new label first, then re-append the "add" entry
        model.custom.removeLast()
        model.custom.forEach { c -> c.isSelected = false }
        model.custom.add(
            0, Content(
                it.id ?: "",
                des = it.content ?: "",
                isSelected = true
            )
        )
        model.custom.add(Content("", des = "添加", isSelected = false))
        model.customId = it.id ?: ""
        model.customSuccess.value = true
    }
}
