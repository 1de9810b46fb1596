/*
 * Forwards to the model's rotate for this index, passing 1.
 */
package com.jaltafen.paipai_wrong_book.model

class RotateRightAction(private val model: TitleDetailActivityModel, private val index: Int) {
    suspend operator fun invoke() {
        model.rotate(index, 1)
    }
}
