/*
 * Fetches paper information and picks the endpoint from model.ai. The AI variant receives the
 * whole paper. The other receives only the model's name and the paper's label and answer.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.Paper
import com.jaltafen.paipai_wrong_book.response.Paper2

private class PaperInfoRequest(private val model: PrintActivityModel, private val paper: Paper) {
    suspend fun run(): BaseBean<Paper2> {
        return if (model.ai) {
            model.api.getAIPaperInfo(paper)
        } else {
            // first parameter keeps its default value
            model.api.getPaperInfo(paperName = model.name, label = paper.label, answer = paper.answer)
        }
    }
}
