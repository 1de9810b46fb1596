/*
 * Yearly statistics for one grade and subject, holding nullable counts and a nullable list of
 * monthly entries.
 */
package com.jaltafen.paipai_wrong_book.response

data class GetYearStatistics(
    val littleUnderNum: Int?,
    val gradeId: String?,
    val hardKeyList: List<HardKey?>?,
    val errorStemNum: Int?,
    val errorStemViewNum: Int?,
    val noUnderNum: Int?,           //未确定错因
    val similarStemNum: Int?,       //相似
    val subjectId: String?,
    val baseUnderNum: Int?,
    val fullUnderNum: Int?
) {
    /**
     * One month's entry; the list and each entry may be null.
     */
    data class HardKey(
        val month: Int?,            //月份
        val year: Int?,             //年份
        val hardKeyNum: Int?        //本月易错知识点数量
    )
}
