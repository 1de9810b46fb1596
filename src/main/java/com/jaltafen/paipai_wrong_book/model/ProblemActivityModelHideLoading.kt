package com.jaltafen.paipai_wrong_book.model

import kotlinx.coroutines.CoroutineScope

/**
 * setRightCount 中使用的回调：隐藏加载栏
 */
fun ProblemActivityModel.hideLoadingAfterSetRightCount(): suspend CoroutineScope.(Any?) -> Unit = {
    hideLoading()
}
