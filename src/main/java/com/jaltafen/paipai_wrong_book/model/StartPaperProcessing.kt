/*
 * Starts applying a Paper2 result on the IO dispatcher.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Paper2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun PrintActivityModel.startPaperProcessing(scope : CoroutineScope, result: Paper2, path : String){
    // Cleared at once, before the background work begins.
    pdfCanUse = false
    // Because this coroutine's own scope is passed, the later Main launch is its child.
    scope.launch(Dispatchers.IO) { applyPaperResult(this, result, path) }
}
