/*
 * Passes each NewPatAgentBindBean it is invoked with straight to the listener supplied at
 * construction, returning that listener's result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.NewPatAgentBindBean

import kotlinx.coroutines.CoroutineScope

private class NewPatAgentBeanNotifier(private val listener: (NewPatAgentBindBean) -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope, bean: NewPatAgentBindBean) = listener(bean)
}
