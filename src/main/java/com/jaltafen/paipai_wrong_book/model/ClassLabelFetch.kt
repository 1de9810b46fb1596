/*
 * Requests the class label data from the api and returns the wrapped response unchanged.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.ClassLabel

suspend fun ProblemLabelModel.fetchClassLabel(): BaseBean<ClassLabel> {
    return api.getClassLabel()
}
