/*
 * Publishes index to the model's rotate value, then hides the loading indicator.
 */
package com.jaltafen.paipai_wrong_book.model

internal class RotateFinisher(
    private val model: TitleDetailActivity3Model,
    private val index: Int
) {
    fun run() {
        model.rotate.value = index
        model.hideLoading()
    }
}
