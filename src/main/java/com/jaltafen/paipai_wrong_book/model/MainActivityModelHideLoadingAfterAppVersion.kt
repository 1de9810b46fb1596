/*
 * Delegates directly to the model's hideLoading and returns its result.
 */
package com.jaltafen.paipai_wrong_book.model

fun MainActivityModel.hideLoadingAfterAppVersion() = hideLoading()
