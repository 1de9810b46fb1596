/*
 * Casts api to CoreApi and returns the result of loinTime.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.fetchLoinTime(scope: CoroutineScope) = (api as CoreApi).loinTime()
