/*
 * Each invocation calls hideLoading on the MainActivityModel supplied at construction, and does
 * nothing else.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

private class NewPatAgentHideLoading(private val model: MainActivityModel) {
    suspend operator fun invoke(scope: CoroutineScope){
        model.hideLoading()
    }
}
