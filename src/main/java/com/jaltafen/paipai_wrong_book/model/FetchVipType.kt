package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.VipType

suspend fun fetchVipType(model: PayVipActivityModel): BaseBean<VipType> {
    // The requested type depends on whether the user has a proxy id
    val level = if (model.userProxyId.isNullOrEmpty()) 2 else 4
    // Same level rule as fetchMonthlyVipType, but with 0 as second argument.
    return model.api.getVipType(level, 0)
}
