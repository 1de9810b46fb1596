/*
 * Casts api to CoreApi and returns its userIsVip result.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.fetchUserLtslVip(scope: CoroutineScope) = (api as CoreApi).userIsVip()
