/*
 * Only invokes the given listener once and changes no state itself.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.GetPaper

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.onPaperReceived(scope: CoroutineScope, paper: GetPaper, listener: () -> Unit){
    listener()
}
