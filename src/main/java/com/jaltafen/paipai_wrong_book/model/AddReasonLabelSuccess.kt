package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.response.SourceLabel

/**
 * Expects reason to end with the add entry, because removeLast fails on an empty list. A null id
 * or content becomes "".
 */
class AddReasonLabelSuccess(val model: ProblemLabelModel) : (SourceLabel) -> Unit {
    override fun invoke(it: SourceLabel) {
        // Drop the trailing "add" entry, insert the new label first, then re-append the "add" entry
        model.reason.removeLast()
        model.reason.add(
            0, Content(
                it.id ?: "",
                des = it.content ?: "",
                isSelected = true,
            )
        )
        model.reason.add(Content("", des = "添加", isSelected = false))
        model.reasonSuccess.value = true
        model.hideLoading()
    }
}
