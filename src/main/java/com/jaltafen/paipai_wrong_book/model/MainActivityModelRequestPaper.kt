/*
 * Suspends on the model's api to fetch paper details for the given title.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.GetPaper

suspend fun MainActivityModel.requestPaper(title: String): BaseBean<GetPaper> =
    api.getPaperDetails(title)
