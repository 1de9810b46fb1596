/*
 * A completion step for the erase flow whose body is empty.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

fun PaperActivity2Model.finishNewPatOcrErase(
    scope: CoroutineScope
) {
}
