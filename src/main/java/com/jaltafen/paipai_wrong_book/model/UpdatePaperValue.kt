/*
 * Publishes the current mode through paper.value; applyPaperResult calls this on Main.
 */
package com.jaltafen.paipai_wrong_book.model

internal fun PrintActivityModel.updatePaperValue() {
    paper.value = mode
}
