/*
 * Reacts to an Error by calling onSuccess with null, ignoring both the scope and the error.
 */
package com.jaltafen.paipai_wrong_book.model

import com.xulin.retrofit.bean.Error
import kotlinx.coroutines.CoroutineScope

internal class RectifyErrorAction(
    private val onSuccess: (String?) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope, error: Error) {
        onSuccess(null)
    }
}
