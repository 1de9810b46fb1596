/*
 * Handles an export result: success runs the listener, failure sets export to false; both branches
 * then hide loading.
 */
package com.jaltafen.paipai_wrong_book.model

class ExportDone(
    private val listener: () -> Unit,
    private val model: PreviewActivityModel
) {

    fun run(success: Boolean) {
        if (success) {
            listener()
            model.hideLoading()
        } else {
            model.export.value = false
            model.hideLoading()
        }
    }
}
