/*
 * When the question-cut request fails, a region is still added for the paper, with a null result,
 * and success is called.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.CoroutineScope

fun PaperActivity2Model.handleNewPatOcrCutQuestionError(
    scope: CoroutineScope,
    error: Error,
    paper5: Paper5,
    success: () -> Unit
) {
    add1Region(paper5, null, false)
    success()
}
