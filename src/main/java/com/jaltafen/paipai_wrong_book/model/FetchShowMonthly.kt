/*
 * Asks the model's API whether the monthly option should be shown.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean

suspend fun fetchShowMonthly(model: PayVipActivityModel): BaseBean<Boolean> {
    return model.api.showMonthly()
}
