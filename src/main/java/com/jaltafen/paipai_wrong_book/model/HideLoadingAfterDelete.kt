/*
 * Only hides the model's loading indicator; it does nothing else.
 */
package com.jaltafen.paipai_wrong_book.model

fun hideLoadingAfterDelete(model: TitleDetailActivity3Model) {
    model.hideLoading()
}
