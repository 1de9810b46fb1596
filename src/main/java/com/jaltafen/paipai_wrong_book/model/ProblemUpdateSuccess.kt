/*
 * Marks a completed problem update by setting addSuccess to an empty string.
 */
package com.jaltafen.paipai_wrong_book.model

fun ProblemLabelModel.onProblemUpdated() {
    addSuccess.value = ""
}
