/*
 * Fetches the paper's HTML by suspending on model.api.getPaperHtml(paper).
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.request.Paper

private class PaperHtmlRequest(private val model: PrintActivityModel, private val paper: Paper) {
    suspend fun run() = model.api.getPaperHtml(paper)
}
