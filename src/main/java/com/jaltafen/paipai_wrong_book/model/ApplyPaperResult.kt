/*
 * Applies a fetched Paper2 to the model, then posts the resulting mode to the main thread.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.Paper2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun PrintActivityModel.applyPaperResult(scope : CoroutineScope, result: Paper2, path : String){
    // A null model becomes 2, which sends the result to normalPaper below.
    mode = result.model ?: 2
    paperSize = result.pageSize?: 0
    if (mode == 1) vipPaper(result, path)
    else normalPaper(result, path)
    scope.launch(Dispatchers.Main) {
        updatePaperValue()
    }
}
