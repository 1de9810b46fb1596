/*
 * Copies the chosen entry's id into the problem's masteryId.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content

internal fun TitleDetailActivityModel.masteryIdSetter(it: Content) {
    problem.masteryId = it.id
}
