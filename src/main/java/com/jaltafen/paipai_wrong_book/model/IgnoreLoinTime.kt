/*
 * Takes any value, including null, and returns without doing anything.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.ignoreLoinTime(scope: CoroutineScope, any: Any?){}
