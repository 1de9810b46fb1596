/*
 * Suspends on the model's api.nonMember call, always passing zero as its argument.
 */
package com.jaltafen.paipai_wrong_book.model

private class CheckRequest(private val model: PrintActivityModel) {
    suspend fun run() = model.api.nonMember(0)
}
