/*
 * Fetches grade options, adds a selected empty-id entry, then one entry per grade with null fields
 * as empty strings.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content
import com.jaltafen.paipai_wrong_book.network.get

suspend fun PaperFragmentModel.loadPaperGrade() {
    get({ api.getPaperGrade() }, {
        grade.add(Content(id = "", des = "全部", isSelected = true))
        it.forEach { bean ->
            grade.add(Content(id = bean.gradeId ?: "", des = bean.gradeName ?: ""))
        }
    })
}
