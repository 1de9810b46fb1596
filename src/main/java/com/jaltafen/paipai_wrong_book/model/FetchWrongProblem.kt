/*
 * Requests the problem identified by the model's stemId from its api and returns the wrapped
 * response.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Problem2

suspend fun TitleDetailActivity2Model.fetchWrongProblem(): BaseBean<Problem2> =
    api.getWrongProblem(stemId)
