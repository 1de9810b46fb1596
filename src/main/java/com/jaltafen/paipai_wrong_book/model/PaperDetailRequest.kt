/*
 * Fetches paper details for paperId; applyPaperDetail then takes the returned detail's data.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.PaperDetail

internal suspend fun PreviewActivityModel.requestPaperDetail(): BaseBean<PaperDetail> =
    api.getPaperDetail(paperId)
