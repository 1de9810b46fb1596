/*
 * Ends a problem update by hiding the loading indicator.
 */
package com.jaltafen.paipai_wrong_book.model

fun ProblemLabelModel.finishProblemUpdate() {
    hideLoading()
}
