package com.jaltafen.paipai_wrong_book.response

/**
 * The server returns a bare array of scanned papers. Paths are comma-separated, one per page;
 * oldPaperIsShow 1 shows the colour originals.
 */
class GetPaperList : ArrayList<GetPaperList.GetPaperListItem>() {
    data class GetPaperListItem(
        val id: String?,
        val paperName: String?,
        val createTime: String?,
        val paperPath: String?,
        val oldPaperPath: String?,
        val oldPaperIsShow: Int?
    ) {
        var isSelected = false
    }
}
