/*
 * Receives a result of any type, including null, and takes no action.
 */
package com.jaltafen.paipai_wrong_book.model

suspend fun PayVipActivityModel.wxVipPaySureDone(t: Any?) {

}
