/*
 * Fetches the VIP privilege list from the model's API and returns the wrapped response unchanged.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.VipPrivilege

suspend fun fetchVipPrivilege(model: PayVipActivityModel): BaseBean<ArrayList<VipPrivilege>> {
    return model.api.getVipPrivilege()
}
