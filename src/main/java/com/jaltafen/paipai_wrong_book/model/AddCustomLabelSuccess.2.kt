/*
 * Applies a newly created custom label: it goes first and selected, the others are deselected, the
 * trailing entry stays last, and its id becomes problem.customId.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.response.SourceLabel

fun TitleDetailActivityModel.addCustomLabelSuccess(data: SourceLabel) {
    // The list must not be empty here, because removeLast throws on an empty list.
    custom.removeLast()
    custom.forEach { it.isSelected = false }
    custom.add(0, Content(id = data.id ?: "", des = data.content ?: "", isSelected = true, isUpdate = false))
    // Trailing "add" entry
    custom.add(Content(id = "", des = "\u6dfb\u52a0", isSelected = false, isUpdate = false))
    problem.customId = data.id ?: ""

    customSuccess.value = true
}
