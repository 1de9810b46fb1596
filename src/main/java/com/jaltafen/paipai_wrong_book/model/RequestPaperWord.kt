/*
 * Fetches the Word file for paper from the API, using the model name and the paper's label and
 * answer.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.request.Paper

// The first parameter of getPaperWord keeps its default value
internal suspend fun PrintActivityModel.requestPaperWord(paper: Paper) : BaseBean<String> = if (qyhc.isEmpty()) {
    // An empty qyhc is sent as a new empty ArrayList instead.
    api.getPaperWord(paperName = name, label = paper.label, answer = paper.answer, request = arrayListOf())
} else api.getPaperWord(paperName = name, label = paper.label, answer = paper.answer, request = qyhc)
