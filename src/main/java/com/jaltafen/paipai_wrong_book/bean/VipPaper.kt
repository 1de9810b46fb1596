package com.jaltafen.paipai_wrong_book.bean

import android.text.Spanned

/**
 * The VIP print layout: one Content per question, two questions to a page unless single.
 */
class VipPaper {

    /**
     * mastery is 0 (hidden) or 1..5; reason flags line up with the eight fixed error reasons.
     */
    data class Content(
        val id: String,
        val date: String,
        val source: String,
        val knowledge: String,
        val mastery: Int,
        val reason: BooleanArray,
        val otherReason: String,
        val problem: Spanned?,
        val problemPicture: List<String>,
        val answer: Spanned?,
        val answerPicture: List<String>,
        var page: String,
        var single: Boolean,
        val fill: Boolean
    )
}
