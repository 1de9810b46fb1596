/*
 * Hides the loading indicator on a PayVipActivityModel by delegating to hideLoading.
 */
package com.jaltafen.paipai_wrong_book.model

suspend fun PayVipActivityModel.newPatAgentBindHideLoading() = hideLoading()
