/*
 * Passes a successful question-cut response's result to add1Region for the given paper, then calls
 * the success callback.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.network.BaseBean2Result
import com.jaltafen.paipai_wrong_book.response.NewPatOcrCutQuestionBean
import kotlinx.coroutines.CoroutineScope

fun PaperActivity2Model.applyNewPatOcrCutQuestionResult(
    scope: CoroutineScope,
    baseBean2Result: BaseBean2Result<NewPatOcrCutQuestionBean>,
    paper5: Paper5,
    success: () -> Unit
) {
    add1Region(paper5, baseBean2Result.result, false)
    success()
}
