package com.jaltafen.paipai_wrong_book.bean

import android.text.Spanned

/**
 * The normal print layout: one Content per question (or per answer when answers go at the end).
 */
class NormalPaper {

    /**
     * title and answerEmptyHeight are filled in after the pages are counted.
     */
    data class Content(
        val id: String,
        val date: String,
        val source: String,
        val knowledge: String,
        val mastery: String,
        val reason: BooleanArray,
        val otherReason: String,
        val problem: Spanned?,
        val problemText: String,
        val problemPicture: List<String>,
        val answer: Spanned?,
        val answerPicture: List<String>,
        val page: String,
        val single: Boolean,
        val fill: Boolean
    ) {
        var title = ""
        var answerEmptyHeight = 0
    }
}
