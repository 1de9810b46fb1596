/*
 * Sends the update request to the api and returns its response as it comes.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.UpdateProblem

suspend fun ProblemLabelModel.fetchProblemUpdate(request: UpdateProblem): BaseBean<Any> {
    return api.updateProblem(request)
}
