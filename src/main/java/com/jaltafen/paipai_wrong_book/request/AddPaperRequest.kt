package com.jaltafen.paipai_wrong_book.request

/**
 * Arguments are positional. id is the paper's id when an existing paper is saved again, null for
 * a new one. Paths, widths and heights are comma-separated, one entry per page; oldPaperIsShow is
 * 1 when the colour original is shown, otherwise 2.
 */
data class AddPaperRequest(
    val gradeId: String,
    val id: String?,
    val oldPaperHeight: String,
    val oldPaperIsShow: Int,
    val oldPaperPath: String,
    val oldPaperWidth: String,
    val paperHeight: String,
    val paperName: String,
    val paperPath: String,
    val paperWidth: String,
    val subjectId: String,
    val takeType: Int
)
