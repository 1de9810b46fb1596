/*
 * Returns the result of calling getUser directly on api.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.fetchUser(scope: CoroutineScope) = api.getUser()
