/*
 * Fetches the grade name for the model's current gradeId through its api.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.GradeName

internal suspend fun PreviewActivityModel.requestGradeName(): BaseBean<GradeName> =
    api.getGradeName(gradeId)
