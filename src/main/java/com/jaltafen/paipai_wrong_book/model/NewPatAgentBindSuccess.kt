/*
 * Passes a NewPatAgentBindBean straight to the caller's callback, without hiding the loading
 * indicator.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.response.NewPatAgentBindBean

suspend fun PayVipActivityModel.newPatAgentBindSuccess(t: NewPatAgentBindBean, callback: (NewPatAgentBindBean) -> Unit) = callback.invoke(t)
