package com.jaltafen.paipai_wrong_book.response

import android.text.Spanned

/**
 * The server returns a bare array: the questions of a paper, or similar questions.
 */
class GetPaper : ArrayList<GetPaper.GetPaperItem>() {

    /**
     * isShow 1 shows the stem pictures (the colour ones when oldStemIsShow is 1), otherwise the
     * stem text. state is 1 when answered right and 2 when wrong. picsWrong holds the
     * comma-separated pictures of a wrong answer, answerStatus whether it was answered (0 or 1).
     */
    data class GetPaperItem(
        val paperId: String? = null,
        val examId: String? = null,
        val stemId: String? = null,
        val stemNo: Int? = null,
        val stemTitle: String? = null,
        val stemImgPath: String? = null,
        val stemOldImgPath: String? = null,
        val oldStemIsShow: Int? = null,
        val isShow: Int? = null,
        val stemAnswer: String? = null,
        val answerImgPath: String? = null,
        val content: String? = null,
        val subjectId: String? = null,
        val secId: String? = null,
        val qkey: String? = null,
        val errorSource: String? = null,
        val knowledgeName: String? = null,
        val masterLevel: String? = null,
        val createTime: String? = null,
        val rightNum: String? = null,
        val wrongNum: String? = null,
        var state: Int? = null,
        val picsWrong: String? = null,
        val answerStatus: Int? = null
    ) {
        // Client-side fields, outside the constructor, so they stay out of equals and copy.
        var stemTitleShow: Spanned? = null
        var picture = ""
        var size = 0
        var index = 0
        var similar = false
        var similarTitle = ""
        var cacheSecId: String? = null
        var isSelected = false
        // Set on the last row of a page: ContentAdapter16 asks for the next page when it binds it.
        var more = false
    }
}
