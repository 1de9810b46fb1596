/*
 * Parses the Vip's currentNum into yhltsl, treating null as 0; non-numeric text throws
 * NumberFormatException.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Vip

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.applyUserLtsl(scope: CoroutineScope, vip: Vip){
    yhltsl.value = Integer.parseInt(vip.currentNum ?: "0")
}
