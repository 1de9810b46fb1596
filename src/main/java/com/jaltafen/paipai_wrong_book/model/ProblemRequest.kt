/*
 * Fetches the problem for model.stemId through getWrongProblem on the model's API.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Problem2

suspend fun requestProblem(model: TitleDetailActivity3Model): BaseBean<Problem2> =
    model.api.getWrongProblem(model.stemId)
