package com.jaltafen.paipai_wrong_book.response

/**
 * One page of generated papers.
 */
data class GetPaper2(val content: ArrayList<GetPaperItem>?) {

    /**
     * checkNoNum is the number of questions not yet corrected; makeType 1 smart, 2 advanced,
     * 3 wrong-question paper. isSelected is client state for batch deletion.
     */
    data class GetPaperItem(
        val id: String?,
        val paperName: String?,
        val gradeName: String?,
        val subjectName: String?,
        val checkNoNum: Int?,
        val createTime: String?,
        val rightNum: Int?,
        val wrongNum: Int?,
        val makeType: Int?
    ) {
        var isSelected = false
    }
}
