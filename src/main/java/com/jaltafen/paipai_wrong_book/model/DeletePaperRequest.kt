/*
 * Asks the API to delete this model's stem, sent as a one-element id list.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.Delete

suspend fun deletePaperRequest(model: TitleDetailActivity3Model): BaseBean<Any> =
    model.api.deleteProblem(Delete(arrayListOf(model.stemId)))
