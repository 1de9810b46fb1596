/*
 * Puts the returned label's id and content at the front of the reason list with its fifth flag
 * true, keeps the add entry last, then flags success and hides loading.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.response.SourceLabel

internal fun TitleDetailActivityModel.addReasonLabelSuccess(label: SourceLabel) {
    // Drops the current last entry so the add entry can be appended again after the insert; an
    // empty list throws here.
    reason.removeLast()
    reason.add(
        0,
        Content(
            label.id.orEmpty(),
            "",
            label.content.orEmpty(),
            "",
            true,
            false
        )
    )
    // Trailing "add" entry goes back to the end of the list
    reason.add(
        Content(
            "",
            "",
            "添加",
            "",
            false,
            false
        )
    )
    reasonSuccess.value = true
    hideLoading()
}
