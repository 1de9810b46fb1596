/*
 * Fetches the PDF for paper through the API, suspending until the call returns.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.request.Paper

internal suspend fun PrintActivityModel.requestPdf(paper : Paper) = api.getPaperPDF(paper)
