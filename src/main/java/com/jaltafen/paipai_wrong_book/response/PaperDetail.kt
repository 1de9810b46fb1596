/*
 * Carries one paper's details as nullable values, so any field may be absent.
 */
package com.jaltafen.paipai_wrong_book.response

/**
 * Sizes are kept as strings, while gradeName and paperNo are typed Any? and so accept a value of
 * any type.
 */
data class PaperDetail(
    val createTime: String?,
    val gradeId: String?,
    val gradeName: Any?,
    val id: String?,
    val oldPaperHeight: String?,
    val oldPaperIsShow: Int?,
    val oldPaperPath: String?,
    val oldPaperWidth: String?,
    val paperHeight: String?,
    val paperName: String?,
    val paperNo: Any?,
    val paperPath: String?,
    val paperWidth: String?,
    val subjectId: String?,
    val subjectName: String?,
    val takeType: Int?,
    val updateTime: String?,
    val userId: String?
)
