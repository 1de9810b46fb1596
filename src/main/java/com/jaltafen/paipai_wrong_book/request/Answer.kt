/*
 * Wraps a nullable list of answers, each pairing an id with answer text.
 */
package com.jaltafen.paipai_wrong_book.request

import java.util.ArrayList

data class Answer (
        val stemsAnswer: ArrayList<StemsAnswer>?
) {
    data class StemsAnswer(
            val id : String?,
            val answer: String?
    )
}
