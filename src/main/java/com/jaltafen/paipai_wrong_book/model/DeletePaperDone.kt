/*
 * Reports a finished delete by setting the model's deletePaper value to true.
 */
package com.jaltafen.paipai_wrong_book.model

class DeletePaperDone(private val model: PreviewActivityModel) {

    fun run(result: Any?) {
        model.deletePaper.value = true
    }
}
