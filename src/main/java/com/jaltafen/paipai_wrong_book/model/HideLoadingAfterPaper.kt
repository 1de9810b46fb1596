/*
 * Only calls hideLoading on MainActivityModel and does nothing else.
 */
package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivityModel.hideLoadingAfterPaper(scope: CoroutineScope){
    hideLoading()
}
