package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.VipType

suspend fun fetchMonthlyVipType(model: PayVipActivityModel): BaseBean<VipType> {
    // The requested type depends on whether the user has a proxy id
    val level = if (model.userProxyId.isNullOrEmpty()) 2 else 4
    // Level is 2 without a proxy id and 4 otherwise; 1 here versus 0 in fetchVipType.
    return model.api.getVipType(level, 1)
}
