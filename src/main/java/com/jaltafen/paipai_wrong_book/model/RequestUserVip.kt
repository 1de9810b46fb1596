/*
 * Queries userIsVip through api cast to CoreApi; an api that is not a CoreApi throws
 * ClassCastException.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.network.BaseBean
import com.jaltafen.paipai_wrong_book.response.Vip

suspend fun PayVipActivityModel.requestUserVip(): BaseBean<Vip> = (api as CoreApi).userIsVip()
