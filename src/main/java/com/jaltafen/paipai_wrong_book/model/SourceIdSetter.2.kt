/*
 * Copies the chosen entry's id into the problem's sourceId.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Content

internal fun TitleDetailActivityModel.sourceIdSetter(it: Content) {
    problem.sourceId = it.id
}
