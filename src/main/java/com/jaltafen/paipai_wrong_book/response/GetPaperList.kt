package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of scanned papers. Paths are comma-separated, one per page;
 * oldPaperIsShow 1 shows the colour originals. gradeId and subjectId are the paper's grade and
 * subject, which the paper screen opened from the list is given.
 */
class GetPaperList : ArrayList<GetPaperList.GetPaperListItem>() {
    data class GetPaperListItem(
        val id: String?,
        val paperName: String?,
        val createTime: String?,
        val paperPath: String?,
        val oldPaperPath: String?,
        val oldPaperIsShow: Int?,
        val gradeId: String? = null,
        val subjectId: String? = null
    ) {
        var isSelected = false
    }
}
