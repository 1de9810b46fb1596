/*
 * Casts api to CoreApi and returns userIsVip, the same call fetchUserLtslVip makes.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.fetchUserVip(addScope: CoroutineScope) = (api as CoreApi).userIsVip()
