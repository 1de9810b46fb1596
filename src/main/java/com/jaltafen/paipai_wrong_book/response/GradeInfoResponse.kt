/*
 * Error and word counts for one grade, each possibly null.
 */
package com.jaltafen.paipai_wrong_book.response

data class GradeInfoResponse(
    val errorNum: Int?,
    val gradeId: String?,
    val wordNum: Int?
)
