/*
 * Passes index and -1 to rotate, asking for a left turn.
 */
package com.jaltafen.paipai_wrong_book.model

internal fun TitleDetailActivityModel.rotateLeftAction(index: Int) {
    rotate(index, -1)
}
