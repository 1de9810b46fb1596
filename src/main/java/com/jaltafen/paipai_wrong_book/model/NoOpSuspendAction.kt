/*
 * Invoking does nothing and returns Unit, whatever scope is passed.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

internal class NoOpSuspendAction {
    suspend operator fun invoke(scope: CoroutineScope) = Unit
}
