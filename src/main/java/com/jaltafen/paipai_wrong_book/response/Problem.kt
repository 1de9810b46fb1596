/*
 * Problem is an ArrayList of ProblemItem entries, and any of each item's fields may be null.
 */
package com.jaltafen.paipai_wrong_book.response

class Problem : ArrayList<Problem.ProblemItem>() {
    data class ProblemItem(
        val path: String?,
        val content: String?,
        val answer: String?,
        val secId: String?,
        val stemStyle: String?
    )
}
