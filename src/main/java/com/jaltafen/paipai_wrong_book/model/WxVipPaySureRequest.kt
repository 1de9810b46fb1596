/*
 * Calls the api's wxVipPaySure with no arguments and returns its BaseBean.
 */
package com.jaltafen.paipai_wrong_book.model

import com.jaltafen.paipai_wrong_book.network.BaseBean

suspend fun PayVipActivityModel.wxVipPaySureRequest(): BaseBean<Any> = api.wxVipPaySure()
