/*
 * Sets the model's deletePaper value to true, signalling the deletion.
 */
package com.jaltafen.paipai_wrong_book.model

fun markPaperDeleted(model: TitleDetailActivity3Model) {
    model.deletePaper.value = true
}
