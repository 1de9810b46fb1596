/*
 * Fetches a paper's word document through the model's api, returning its BaseBean-wrapped string
 * reply.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.Paper

suspend fun PrintActivityModel.fetchWord(paper: Paper): BaseBean<String> {
    return api.getPaperWord(paper)
}
