/*
 * Suspends on the model API's nonMember call with argument 2 and returns its result.
 */
package com.jaltafen.paipai_wrong_book.model

/** 保存请求 */
internal class SaveRequest(private val model: PaperActivityModel) {
    suspend operator fun invoke() = model.api.nonMember(2)
}
