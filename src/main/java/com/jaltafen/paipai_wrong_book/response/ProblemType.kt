/*
 * ProblemType is an ArrayList of items, each pairing a style name with a nullable Int id.
 */
package com.jaltafen.paipai_wrong_book.response

class ProblemType : ArrayList<ProblemType.ProblemTypeItem>() {

    data class ProblemTypeItem(
        val styleName: String?,
        val styleId: Int?
    )
}
